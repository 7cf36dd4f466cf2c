// Stand-in for Minecraft's Rotations (the host): only the members this mod calls.
package net.minecraft.core;

public class Rotations {
    protected Rotations() {
    }
    public float m_123156_() {
        return 0.0F;
    }
    public float m_123157_() {
        return 0.0F;
    }
    public float m_123158_() {
        return 0.0F;
    }
}
