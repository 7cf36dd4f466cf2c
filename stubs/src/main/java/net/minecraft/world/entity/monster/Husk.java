// Stand-in for Minecraft's Husk (the host): only the members this mod calls.
package net.minecraft.world.entity.monster;

public class Husk extends Zombie {
    protected Husk() {
    }
}
