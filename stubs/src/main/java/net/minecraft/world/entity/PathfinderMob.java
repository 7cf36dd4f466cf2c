// Stand-in for Minecraft's PathfinderMob (the host): only the members this mod calls.
package net.minecraft.world.entity;

public class PathfinderMob extends Mob {
    protected PathfinderMob() {
    }
}
