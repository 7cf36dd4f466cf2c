// Stand-in for Minecraft's AbstractHurtingProjectile (the host): a fireball-like projectile pushed by a constant acceleration, no gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class AbstractHurtingProjectile extends Projectile {
    /** xPower: acceleration added each tick */
    public double f_36813_;
    /** yPower */
    public double f_36814_;
    /** zPower */
    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }
    /** At (x, y, z), accelerating along (ax, ay, az) at 0.1 per tick. */
    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, double ax, double ay, double az, Level level) {
        this(type, level);
        m_7678_(x, y, z, m_146908_(), m_146909_());
        double length = Math.sqrt(ax * ax + ay * ay + az * az);
        if (length != 0.0D) {
            f_36813_ = ax / length * 0.1D;
            f_36814_ = ay / length * 0.1D;
            f_36815_ = az / length * 0.1D;
        }
    }
    /** From the shooter's position, owned by it and facing as it faces. */
    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter, double ax, double ay, double az, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), ax, ay, az, level);
        m_5602_(shooter);
        m_146922_(shooter.m_146908_());
        m_146926_(shooter.m_146909_());
    }
    /**
     * tick: gone on the server when its owner is gone; otherwise hit test along the motion (Forge
     * impact event first), then move by the motion, which grows by the acceleration and is damped by
     * the inertia (0.8 in water), leaving the trail particle.
     */
    public void m_8119_() {
        Entity owner = m_19749_();
        if (!m_9236_().f_46443_ && owner != null && owner.m_213877_()) {
            m_146870_();
            return;
        }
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
        float inertia = m_20069_() ? 0.8F : m_6884_();
        m_20256_(motion.m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(inertia));
        ParticleOptions trail = m_5967_();
        if (trail != null) {
            m_9236_().m_7106_(trail, m_20185_(), m_20186_() + 0.5D, m_20189_(), 0.0D, 0.0D, 0.0D);
        }
        m_6034_(nextX, nextY, nextZ);
    }
    /** getInertia: share of the motion kept each tick. */
    protected float m_6884_() {
        return 0.95F;
    }
    /** getTrailParticle */
    protected ParticleOptions m_5967_() {
        return ParticleTypes.f_123762_;
    }
    public boolean m_6087_() {
        return true;
    }
    public float m_6143_() {
        return 1.0F;
    }
    protected void m_7380_(CompoundTag p0) {
        super.m_7380_(p0);
        ListTag power = new ListTag();
        power.add(DoubleTag.m_128500_(f_36813_));
        power.add(DoubleTag.m_128500_(f_36814_));
        power.add(DoubleTag.m_128500_(f_36815_));
        p0.m_128365_("power", power);
    }
    protected void m_7378_(CompoundTag p0) {
        super.m_7378_(p0);
        ListTag power = p0.m_128437_("power", 6);
        if (power.size() == 3) {
            f_36813_ = power.m_128772_(0);
            f_36814_ = power.m_128772_(1);
            f_36815_ = power.m_128772_(2);
        }
    }
}
