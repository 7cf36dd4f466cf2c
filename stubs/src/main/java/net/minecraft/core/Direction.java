// Stand-in for Minecraft's Direction (the host): only the members this mod calls.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    NORTH, EAST, SOUTH, WEST, UP;

    public float m_122435_() {
        return 0.0F;
    }
}
