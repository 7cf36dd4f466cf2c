// Stand-in for Minecraft's MoverType (the host): only the members this mod calls.
package net.minecraft.world.entity;

public enum MoverType {
    SELF;

}
