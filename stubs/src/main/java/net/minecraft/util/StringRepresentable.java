// Stand-in for Minecraft's StringRepresentable (the host): only the members this mod calls.
package net.minecraft.util;

public interface StringRepresentable {
}
