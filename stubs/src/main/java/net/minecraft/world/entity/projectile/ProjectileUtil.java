// Stand-in for Minecraft's ProjectileUtil (the host): hit tests along a projectile's motion and turning it to face its flight.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    private ProjectileUtil() {
    }
    /**
     * getHitResultOnMoveVector: what the entity hits moving by its motion this tick — the nearest
     * accepted entity before the first colliding block, else that block (or a miss).
     */
    public static HitResult m_278158_(Entity p0, Predicate<Entity> p1) {
        Level level = p0.m_9236_();
        Vec3 motion = p0.m_20184_();
        Vec3 from = p0.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult blockHit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p0));
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            to = blockHit.m_82450_();
        }
        EntityHitResult entityHit = m_37304_(level, p0, from, to, p0.m_20191_().m_82369_(motion).m_82400_(1.0D), p1);
        return entityHit != null ? entityHit : blockHit;
    }
    /** getEntityHitResult: the accepted entity in the area whose box (grown by 0.3) the segment from→to meets first. */
    public static EntityHitResult m_37304_(Level p0, Entity p1, Vec3 p2, Vec3 p3, AABB p4, Predicate<Entity> p5) {
        Entity nearest = null;
        Vec3 nearestPoint = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : p0.m_6249_(p1, p4, p5)) {
            Vec3 point = entity.m_20191_().m_82400_(0.3D).m_82371_(p2, p3).orElse(null);
            if (point != null) {
                double distance = p2.m_82557_(point);
                if (distance < best) {
                    best = distance;
                    nearest = entity;
                    nearestPoint = point;
                }
            }
        }
        return nearest == null ? null : new EntityHitResult(nearest, nearestPoint);
    }
    /** rotateTowardsMovement: turns yaw and pitch part of the way (factor) toward the direction of motion. */
    public static void m_37284_(Entity p0, float p1) {
        Vec3 motion = p0.m_20184_();
        if (motion.m_82556_() == 0.0D) {
            return;
        }
        double horizontal = motion.m_165924_();
        float yaw = (float) Math.toDegrees(Math.atan2(motion.f_82481_, motion.f_82479_)) + 90.0F;
        float pitch = (float) Math.toDegrees(Math.atan2(horizontal, motion.f_82480_)) - 90.0F;
        float oldYaw = p0.f_19859_;
        float oldPitch = p0.f_19860_;
        yaw = oldYaw + Mth.m_14177_(yaw - oldYaw);
        pitch = oldPitch + Mth.m_14177_(pitch - oldPitch);
        p0.m_146922_(oldYaw + (yaw - oldYaw) * p1);
        p0.m_146926_(oldPitch + (pitch - oldPitch) * p1);
    }
}
