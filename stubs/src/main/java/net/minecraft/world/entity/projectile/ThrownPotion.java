// Stand-in for Minecraft's ThrownPotion (the host): a thrown potion that splashes its effects, or leaves a cloud when lingering.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(EntityType<? extends ThrownPotion> p0, Level p1) {
        super(p0, p1);
    }
    public ThrownPotion(Level p0, LivingEntity p1) {
        super(EntityType.f_20486_, p1, p0);
    }
    protected float m_7139_() {
        return 0.05F;
    }
    /** onHit: on the server the potion breaks: a lingering one leaves a cloud, a splash one reaches everyone within 4 blocks. */
    protected void m_6532_(HitResult p0) {
        super.m_6532_(p0);
        if (m_9236_().f_46443_) {
            return;
        }
        List<MobEffectInstance> effects = PotionUtils.m_43547_(m_7846_());
        if (!effects.isEmpty()) {
            if (isLingering()) {
                makeAreaOfEffectCloud(effects);
            } else {
                applySplash(effects, p0 instanceof EntityHitResult entityHit ? entityHit.m_82443_() : null);
            }
        }
        m_146870_();
    }

    private boolean isLingering() {
        return m_7846_().m_150930_(Items.f_42739_);
    }

    /** Living entities within 4 blocks get each effect, shorter the farther they are (full length for the one hit). */
    private void applySplash(List<MobEffectInstance> effects, Entity direct) {
        Entity owner = m_19749_();
        for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(4.0D, 2.0D, 4.0D))) {
            double distance = m_20280_(living);
            if (distance >= 16.0D) {
                continue;
            }
            double scale = living == direct ? 1.0D : 1.0D - Math.sqrt(distance) / 4.0D;
            for (MobEffectInstance effect : effects) {
                int duration = (int) (scale * effect.m_19557_() + 0.5D);
                if (duration > 20) {
                    living.m_147207_(new MobEffectInstance(effect.m_19544_(), duration, effect.m_19564_()), owner);
                }
            }
        }
    }

    /** A cloud of radius 3 shrinking to nothing over 600 ticks, a quarter of each effect's length. */
    private void makeAreaOfEffectCloud(List<MobEffectInstance> effects) {
        AreaEffectCloud cloud = new AreaEffectCloud(m_9236_(), m_20185_(), m_20186_(), m_20189_());
        if (m_19749_() instanceof LivingEntity owner) {
            cloud.m_19718_(owner);
        }
        cloud.m_19712_(3.0F);
        cloud.m_19732_(-0.5F);
        cloud.m_19740_(10);
        cloud.m_19738_(-3.0F / (float) cloud.m_19748_());
        for (MobEffectInstance effect : effects) {
            cloud.m_19716_(new MobEffectInstance(effect.m_19544_(), Math.max(effect.m_19557_() / 4, 1), effect.m_19564_()));
        }
        m_9236_().m_7967_(cloud);
    }
}
