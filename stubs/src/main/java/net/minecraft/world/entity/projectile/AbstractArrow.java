// Stand-in for Minecraft's AbstractArrow (the host): an arrow that flies under gravity, hurts what it hits and sticks in blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0D;
    private boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }
    /** tick: stuck arrows wait out 1200 ticks; flying ones hit test along the motion, move, drag 0.99 (0.6 in water) and fall 0.05. */
    public void m_8119_() {
        super.m_8119_();
        // A stuck arrow stays put until it despawns. Minecraft's arrow starts falling again when
        // the block it is stuck in goes away.
        if (inGround) {
            if (!m_9236_().f_46443_ && ++life >= 1200) {
                m_146870_();
            }
            return;
        }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) {
            m_6532_(hit);
        }
        if (m_213877_() || inGround) {
            return;
        }
        Vec3 motion = m_20184_();
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        ProjectileUtil.m_37284_(this, 0.2F);
        Vec3 damped = motion.m_82490_(m_20069_() ? 0.6D : 0.99D);
        m_20256_(m_20068_() ? damped : damped.m_82520_(0.0D, -0.05D, 0.0D));
    }
    /** onHitEntity: damage is speed times base damage (rounded up); a hit target ends the arrow, a miss bounces it back. */
    protected void m_5790_(EntityHitResult p0) {
        Entity target = p0.m_82443_();
        // Minecraft's arrow adds a random bonus to this on a critical hit and can also knock back
        // or ignite the target. This stub does none of these.
        int damage = (int) Math.ceil(Math.max(0.0D, m_20184_().m_82553_() * baseDamage));
        Entity owner = m_19749_();
        DamageSource source = m_269291_().m_269418_(this, owner == null ? this : owner);
        if (target.m_6469_(source, (float) damage)) {
            if (owner instanceof LivingEntity living) {
                living.m_21335_(target);
            }
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1D));
            m_146922_(m_146908_() + 180.0F);
        }
    }
    /** onHitBlock: sticks where it hit. */
    protected void m_8060_(BlockHitResult p0) {
        Vec3 at = p0.m_82450_();
        Vec3 back = m_20184_().m_82541_().m_82490_(0.05D);
        m_6034_(at.f_82479_ - back.f_82479_, at.f_82480_ - back.f_82480_, at.f_82481_ - back.f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
    }
    protected void m_7380_(CompoundTag p0) {
        super.m_7380_(p0);
        p0.m_128347_("damage", baseDamage);
        p0.m_128379_("inGround", inGround);
        p0.m_128376_("life", (short) life);
    }
    protected void m_7378_(CompoundTag p0) {
        super.m_7378_(p0);
        if (p0.m_128441_("damage")) {
            baseDamage = p0.m_128459_("damage");
        }
        inGround = p0.m_128471_("inGround");
        life = p0.m_128448_("life");
    }
}
