// Stand-in for Minecraft's Nameable (the host): only the members this mod calls.
package net.minecraft.world;

public interface Nameable {
}
