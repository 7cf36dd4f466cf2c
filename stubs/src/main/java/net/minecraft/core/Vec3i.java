// Stand-in for Minecraft's Vec3i (the host): only the members this mod calls.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    protected Vec3i() {
    }
    public double m_123331_(Vec3i p0) {
        return 0.0D;
    }
    public int m_123341_() {
        return 0;
    }
    public int m_123342_() {
        return 0;
    }
    public int m_123343_() {
        return 0;
    }
    public String m_123344_() {
        return null;
    }
    public boolean m_203195_(Position p0, double p1) {
        return false;
    }
    public int compareTo(Vec3i p0) {
        return 0;
    }
}
