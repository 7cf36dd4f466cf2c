// Stand-in for Minecraft's Tag (the host): only the members this mod calls.
package net.minecraft.nbt;

public interface Tag {
}
