// Stand-in for Minecraft's Position (the host): only the members this mod calls.
package net.minecraft.core;

public interface Position {
    default double m_7094_() {
        return 0.0D;
    }
    default double m_7096_() {
        return 0.0D;
    }
    default double m_7098_() {
        return 0.0D;
    }
}
