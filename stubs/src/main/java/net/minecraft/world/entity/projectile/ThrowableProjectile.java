// Stand-in for Minecraft's ThrowableProjectile (the host): a thrown projectile falling under gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }
    /** Thrown by the shooter from just below its eyes. */
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20299_(1.0F).f_82480_ - 0.1D, shooter.m_20189_(), level);
        m_5602_(shooter);
    }
    /** tick: hit test along the motion (Forge impact event first), then move, drag 0.99 (0.8 in water) and gravity. */
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) {
            m_6532_(hit);
        }
        m_20101_();
        Vec3 motion = m_20184_();
        double nextX = m_20185_() + motion.f_82479_;
        double nextY = m_20186_() + motion.f_82480_;
        double nextZ = m_20189_() + motion.f_82481_;
        ProjectileUtil.m_37284_(this, 0.2F);
        Vec3 damped = motion.m_82490_(m_20069_() ? 0.8D : 0.99D);
        if (!m_20068_()) {
            damped = damped.m_82520_(0.0D, -m_7139_(), 0.0D);
        }
        m_20256_(damped);
        m_6034_(nextX, nextY, nextZ);
    }
    /** getGravity: downward speed added per tick. */
    protected float m_7139_() {
        return 0.03F;
    }
}
