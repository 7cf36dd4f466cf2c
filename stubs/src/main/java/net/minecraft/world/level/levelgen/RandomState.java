// Stand-in for Minecraft's RandomState (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen;

public class RandomState {
    protected RandomState() {
    }
}
