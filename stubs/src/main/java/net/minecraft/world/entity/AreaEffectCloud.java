// Stand-in for Minecraft's AreaEffectCloud (the host): a flat cloud that gives its effects to living entities standing in it.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> victims = new HashMap<>();
    private float radius = 3.0F;
    private int duration = 600;
    private int waitTime = 20;
    private int reapplicationDelay = 20;
    private float radiusOnUse;
    private float radiusPerTick;
    private ParticleOptions particle = ParticleTypes.f_123811_;
    private LivingEntity owner;
    private UUID ownerUUID;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> p0, Level p1) {
        super(p0, p1);
        f_19794_ = true;
        m_6210_();
    }
    public AreaEffectCloud(Level p0, double p1, double p2, double p3) {
        this(EntityType.f_20476_, p0);
        m_6034_(p1, p2, p3);
    }
    /** setRadius */
    public void m_19712_(float p0) {
        radius = p0;
        m_6210_();
    }
    /** addEffect: given (a copy) to each entity it reaches. */
    public void m_19716_(MobEffectInstance p0) {
        effects.add(p0);
    }
    /** setOwner */
    public void m_19718_(LivingEntity p0) {
        owner = p0;
        ownerUUID = p0 == null ? null : p0.m_20148_();
    }
    /** getOwner: found again by its UUID after loading. */
    public LivingEntity m_19749_() {
        if (owner == null && ownerUUID != null && m_9236_() instanceof ServerLevel level
                && level.m_8791_(ownerUUID) instanceof LivingEntity living) {
            owner = living;
        }
        return owner;
    }
    /** setParticle */
    public void m_19724_(ParticleOptions p0) {
        particle = p0;
    }
    /** setDuration: ticks it lasts after the wait. */
    public void m_19734_(int p0) {
        duration = p0;
    }
    /** getDuration */
    public int m_19748_() {
        return duration;
    }
    /** setWaitTime: ticks before it starts working. */
    public void m_19740_(int p0) {
        waitTime = p0;
    }
    /** setRadiusOnUse: radius change each time it affects an entity. */
    public void m_19732_(float p0) {
        radiusOnUse = p0;
    }
    /** setRadiusPerTick */
    public void m_19738_(float p0) {
        radiusPerTick = p0;
    }
    /** The cloud is as wide as its radius says and half a block high. */
    public EntityDimensions m_6972_(Pose p0) {
        return EntityDimensions.m_20395_(radius * 2.0F, 0.5F);
    }
    /**
     * tick: after the wait, grows or shrinks by radiusPerTick; every 5 ticks gives its effects to living
     * entities inside the radius that were not reached within the reapplication delay; gone once the
     * duration has passed or the radius drops under 0.5. On the client it shows its particle.
     */
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            if (particle != null) {
                double angle = f_19796_.m_188500_() * Math.PI * 2.0D;
                double distance = Math.sqrt(f_19796_.m_188500_()) * radius;
                m_9236_().m_7106_(particle, m_20185_() + Math.cos(angle) * distance, m_20186_(), m_20189_() + Math.sin(angle) * distance, 0.0D, 0.0D, 0.0D);
            }
            return;
        }
        if (f_19797_ >= waitTime + duration) {
            m_146870_();
            return;
        }
        if (f_19797_ < waitTime) {
            return;
        }
        if (radiusPerTick != 0.0F) {
            m_19712_(radius + radiusPerTick);
            if (radius < 0.5F) {
                m_146870_();
                return;
            }
        }
        if (f_19797_ % 5 != 0) {
            return;
        }
        victims.entrySet().removeIf(entry -> f_19797_ >= entry.getValue());
        if (effects.isEmpty()) {
            victims.clear();
            return;
        }
        AABB area = new AABB(m_20185_() - radius, m_20186_(), m_20189_() - radius, m_20185_() + radius, m_20186_() + 0.5D, m_20189_() + radius);
        for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, area)) {
            double dx = living.m_20185_() - m_20185_();
            double dz = living.m_20189_() - m_20189_();
            // Only liveness is checked; the game also skips entities that are not affected by
            // potions.
            if (victims.containsKey(living) || !living.m_6084_() || dx * dx + dz * dz > radius * radius) {
                continue;
            }
            victims.put(living, f_19797_ + reapplicationDelay);
            for (MobEffectInstance effect : effects) {
                // Every effect is added as a timed instance with the owner as the source. The game
                // applies instantaneous effects at once instead, and it passes the cloud itself as
                // the source entity.
                living.m_147207_(new MobEffectInstance(effect), m_19749_());
            }
            // The game also changes the remaining duration by a per-use amount at this point and
            // removes the cloud once that reaches 0; this stub has no such setting.
            if (radiusOnUse != 0.0F) {
                m_19712_(radius + radiusOnUse);
                if (radius < 0.5F) {
                    m_146870_();
                    return;
                }
            }
        }
    }
    protected void m_7378_(CompoundTag p0) {
        f_19797_ = p0.m_128451_("Age");
        duration = p0.m_128451_("Duration");
        waitTime = p0.m_128451_("WaitTime");
        reapplicationDelay = p0.m_128451_("ReapplicationDelay");
        radiusOnUse = p0.m_128457_("RadiusOnUse");
        radiusPerTick = p0.m_128457_("RadiusPerTick");
        m_19712_(p0.m_128457_("Radius"));
        if (p0.m_128403_("Owner")) {
            ownerUUID = p0.m_128342_("Owner");
            owner = null;
        }
        effects.clear();
        ListTag list = p0.m_128437_("Effects", 10);
        for (int i = 0; i < list.size(); i++) {
            MobEffectInstance effect = MobEffectInstance.m_19560_(list.m_128728_(i));
            if (effect != null) {
                effects.add(effect);
            }
        }
    }
    protected void m_7380_(CompoundTag p0) {
        p0.m_128405_("Age", f_19797_);
        p0.m_128405_("Duration", duration);
        p0.m_128405_("WaitTime", waitTime);
        p0.m_128405_("ReapplicationDelay", reapplicationDelay);
        p0.m_128350_("RadiusOnUse", radiusOnUse);
        p0.m_128350_("RadiusPerTick", radiusPerTick);
        p0.m_128350_("Radius", radius);
        if (ownerUUID != null) {
            p0.m_128362_("Owner", ownerUUID);
        }
        ListTag list = new ListTag();
        for (MobEffectInstance effect : effects) {
            list.add(effect.m_19555_(new CompoundTag()));
        }
        p0.m_128365_("Effects", list);
    }
    /**
     * This is empty here, while the game keeps radius, waiting state and particle in synched data
     * for clients; this stub holds them only in plain fields.
     */
    protected void m_8097_() {
    }
}
