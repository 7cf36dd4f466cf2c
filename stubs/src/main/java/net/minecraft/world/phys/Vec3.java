// Stand-in for Minecraft's Vec3 (the host): an immutable double vector.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position {
    public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    // atCenterOf: centre of a block position
    public static Vec3 m_82512_(Vec3i pos) {
        return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
    }

    // atBottomCenterOf: centre of the block's bottom face
    public static Vec3 m_82539_(Vec3i pos) {
        return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
    }

    // directionFromRotation: unit look vector for pitch (xRot) and yaw (yRot) in degrees
    public static Vec3 m_82498_(float xRot, float yRot) {
        // Computes in double with Math.sin and Math.cos. The game uses Mth's float sine lookup
        // table, so its results differ in the low digits.
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        double horizontal = Math.cos(pitch);
        return new Vec3(-Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public Vec3 m_82520_(double x, double y, double z) {
        return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
    }

    public Vec3 m_82549_(Vec3 other) {
        return m_82520_(other.f_82479_, other.f_82480_, other.f_82481_);
    }

    public Vec3 m_82546_(Vec3 other) {
        return m_82520_(-other.f_82479_, -other.f_82480_, -other.f_82481_);
    }

    public Vec3 m_82490_(double factor) {
        return m_82542_(factor, factor, factor);
    }

    public Vec3 m_82542_(double x, double y, double z) {
        return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z);
    }

    public double m_82526_(Vec3 other) {
        return f_82479_ * other.f_82479_ + f_82480_ * other.f_82480_ + f_82481_ * other.f_82481_;
    }

    public Vec3 m_82541_() {
        double length = m_82553_();
        return length < 1.0E-4D ? f_82478_ : new Vec3(f_82479_ / length, f_82480_ / length, f_82481_ / length);
    }

    // lerp toward the other vector by t
    public Vec3 m_165921_(Vec3 to, double t) {
        return new Vec3(f_82479_ + (to.f_82479_ - f_82479_) * t, f_82480_ + (to.f_82480_ - f_82480_) * t,
                f_82481_ + (to.f_82481_ - f_82481_) * t);
    }

    // length
    public double m_82553_() {
        return Math.sqrt(m_82556_());
    }

    public double m_82556_() {
        return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_;
    }

    // horizontalDistance: length in the x/z plane
    public double m_165924_() {
        return Math.sqrt(m_165925_());
    }

    public double m_165925_() {
        return f_82479_ * f_82479_ + f_82481_ * f_82481_;
    }

    public double m_82554_(Vec3 other) {
        return Math.sqrt(m_82557_(other));
    }

    public double m_82557_(Vec3 other) {
        double dx = other.f_82479_ - f_82479_;
        double dy = other.f_82480_ - f_82480_;
        double dz = other.f_82481_ - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public double m_7096_() {
        return f_82479_;
    }

    @Override
    public double m_7098_() {
        return f_82480_;
    }

    @Override
    public double m_7094_() {
        return f_82481_;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Vec3 v && Double.compare(v.f_82479_, f_82479_) == 0
                && Double.compare(v.f_82480_, f_82480_) == 0 && Double.compare(v.f_82481_, f_82481_) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(f_82479_) * 961 + Double.hashCode(f_82480_) * 31 + Double.hashCode(f_82481_);
    }

    @Override
    public String toString() {
        return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
    }
}
