// Stand-in for Minecraft's Pose (the host): only the members this mod calls.
package net.minecraft.world.entity;

public enum Pose {
    ;

}
