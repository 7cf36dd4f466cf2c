// Stand-in for Minecraft's LookControl (the host): turns a mob's head (yaw) and pitch toward a wanted point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }
    /** setLookAt a point, turning at most yMaxRotSpeed degrees of yaw and xMaxRotAngle of pitch per tick. */
    public void m_24950_(double p0, double p1, double p2, float p3, float p4) {
        wantedX = p0;
        wantedY = p1;
        wantedZ = p2;
        yMaxRotSpeed = p3;
        xMaxRotAngle = p4;
        lookAtCooldown = 2;
    }
    /** setLookAt an entity's eyes. */
    public void m_24960_(Entity p0, float p1, float p2) {
        Vec3 eyes = p0.m_20299_(1.0F);
        m_24950_(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_, p1, p2);
    }
    /** tick: head yaw and pitch toward the wanted point while it is fresh, else the head follows the body. */
    public void m_8128_() {
        if (lookAtCooldown > 0) {
            lookAtCooldown--;
            Vec3 eyes = mob.m_20299_(1.0F);
            double dx = wantedX - eyes.f_82479_;
            double dy = wantedY - eyes.f_82480_;
            double dz = wantedZ - eyes.f_82481_;
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dx) > 1.0E-5D || Math.abs(dz) > 1.0E-5D) {
                float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
                mob.f_20885_ = rotateTowards(mob.f_20885_, yaw, yMaxRotSpeed);
            }
            if (Math.abs(dy) > 1.0E-5D || horizontal > 1.0E-5D) {
                float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
                mob.m_146926_(rotateTowards(mob.m_146909_(), pitch, xMaxRotAngle));
            }
        } else {
            mob.f_20885_ = rotateTowards(mob.f_20885_, mob.f_20883_, 10.0F);
        }
    }

    /** Moves an angle toward another by at most maxStep degrees, the short way round. */
    protected static float rotateTowards(float from, float to, float maxStep) {
        float delta = Mth.m_14036_(Mth.m_14177_(to - from), -maxStep, maxStep);
        return from + delta;
    }
}
