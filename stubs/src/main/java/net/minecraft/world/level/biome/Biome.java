// Stand-in for Minecraft's Biome (the host): only the members this mod calls.
package net.minecraft.world.level.biome;

public class Biome {
    protected Biome() {
    }
}
