// Stand-in for Minecraft's AABB (the host): only the members this mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB {
    public double f_82288_;
    public double f_82289_;
    public double f_82290_;
    public double f_82291_;
    public double f_82292_;
    public double f_82293_;
    protected AABB() {
    }
    public AABB(BlockPos p0) {
    }
    public AABB(double p0, double p1, double p2, double p3, double p4, double p5) {
    }
    public AABB(BlockPos p0, BlockPos p1) {
    }
    public AABB(Vec3 p0, Vec3 p1) {
    }
    public double m_82362_() {
        return 0.0D;
    }
    public double m_82376_() {
        return 0.0D;
    }
    public AABB m_82377_(double p0, double p1, double p2) {
        return null;
    }
    public boolean m_82381_(AABB p0) {
        return false;
    }
    public boolean m_82390_(Vec3 p0) {
        return false;
    }
    public AABB m_82400_(double p0) {
        return null;
    }
}
