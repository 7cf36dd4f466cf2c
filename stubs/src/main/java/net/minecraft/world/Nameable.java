// Stand-in for Minecraft's Nameable (the host): a marker for things with a name; the mod calls none of its members.
package net.minecraft.world;

public interface Nameable {
}
