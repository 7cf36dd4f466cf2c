// Stand-in for Minecraft's StringRepresentable (the host): a value with a serialized name (none is read here).
package net.minecraft.util;

public interface StringRepresentable {
}
