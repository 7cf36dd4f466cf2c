// Stand-in for Minecraft's Vec3i (the host): an immutable integer x, y, z triple with value equality.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // setters for the mutable subclass only
    protected Vec3i m_142451_(int x) {
        this.x = x;
        return this;
    }

    protected Vec3i m_142448_(int y) {
        this.y = y;
        return this;
    }

    protected Vec3i m_142443_(int z) {
        this.z = z;
        return this;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    // distSqr: squared distance between the two positions
    public double m_123331_(Vec3i other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    // closerToCenterThan: the centre of this block lies within the distance of the point
    public boolean m_203195_(Position point, double distance) {
        double dx = x + 0.5D - point.m_7096_();
        double dy = y + 0.5D - point.m_7098_();
        double dz = z + 0.5D - point.m_7094_();
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }

    // toShortString
    public String m_123344_() {
        return x + ", " + y + ", " + z;
    }

    @Override
    public int compareTo(Vec3i other) {
        if (y != other.y) {
            return Integer.compare(y, other.y);
        }
        if (z != other.z) {
            return Integer.compare(z, other.z);
        }
        return Integer.compare(x, other.x);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Vec3i v && x == v.x && y == v.y && z == v.z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
