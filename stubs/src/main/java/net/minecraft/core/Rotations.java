// Stand-in for Minecraft's Rotations (the host): x, y, z rotation angles in degrees.
package net.minecraft.core;

public class Rotations {
    private final float x;
    private final float y;
    private final float z;

    public Rotations(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_123156_() {
        return x;
    }

    public float m_123157_() {
        return y;
    }

    public float m_123158_() {
        return z;
    }
}
