// Stand-in for Minecraft's OwnableEntity (the host): only the members this mod calls.
package net.minecraft.world.entity;

public interface OwnableEntity {
}
