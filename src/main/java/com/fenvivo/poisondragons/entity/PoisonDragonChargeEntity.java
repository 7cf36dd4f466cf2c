/*
 * Runs a poison projectile fired by a dragon. The constructor turns the given direction into a
 * fixed-size acceleration. Each update moves the charge and looks for a hit. A server-side hit
 * damages and poisons an eligible entity, passes one unit of power to a forge block if one was
 * struck, leaves a poison cloud and discards the charge. canDamageEntity is shared by the
 * collision filter and the impact handler, so the owner-based friendly-fire rules apply at both
 * points. With no owner, an entity hit deals no damage but still leaves a cloud.
 */
package com.fenvivo.poisondragons.entity;

import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeInputBlockEntity;
import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.entity.base.PoisonDragonBaseEntity;
import com.fenvivo.poisondragons.registry.PDDamageTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public class PoisonDragonChargeEntity extends Fireball {

    public PoisonDragonChargeEntity(EntityType<? extends PoisonDragonChargeEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The shooter is passed to the superclass as owner; the superclass acceleration is then
     * overwritten by the normalised one.
     */
    public PoisonDragonChargeEntity(EntityType<? extends PoisonDragonChargeEntity> type, Level level, PoisonDragonEntity shooter, double accelerationX, double accelerationY, double accelerationZ) {
        super(type, shooter, accelerationX, accelerationY, accelerationZ, level);
        this.setChargeAcceleration(accelerationX, accelerationY, accelerationZ);
    }

    /*
      Normaliza el vector recibido para mantener una velocidad constante independientemente
      de la distancia (evita cargas lentas/rápidas según la distancia original)  */
    private void setChargeAcceleration(double accelerationX, double accelerationY, double accelerationZ) {
        // Scales the vector to length 0.07 whatever its size: for (3, 0, 4) the distance is 5 and
        // the acceleration becomes (0.042, 0, 0.056). A vector shorter than 1e-7 returns before
        // the division and keeps whatever the superclass constructor stored.
        double distance = Math.sqrt(accelerationX * accelerationX + accelerationY * accelerationY + accelerationZ * accelerationZ);
        if (distance < 1.0E-7D) return;
        double speed = 0.07D;
        this.f_36813_ = accelerationX / distance * speed;
        this.f_36814_ = accelerationY / distance * speed;
        this.f_36815_ = accelerationZ / distance * speed;
    }

    @Override
    public void m_8119_() {
        Entity owner = this.m_19749_();

        // Sincronización de seguridad para evitar proyectiles huérfanos
        if (!this.m_9236_().f_46443_ && ((owner != null && !owner.m_6084_()) || !this.m_9236_().m_46805_(this.m_20183_()))) {
            this.m_142687_(Entity.RemovalReason.DISCARDED);
            return;
        }

        super.m_6075_();

        // canHitMob filters the candidates; a true result from the Forge impact event cancels the
        // impact, and the charge keeps flying.
        HitResult hitResult = ProjectileUtil.m_278158_(this, this::canHitMob);
        if (hitResult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitResult)) {
            this.m_6532_(hitResult);
        }

        this.m_20101_();
        Vec3 motion = this.m_20184_();

        // The next position uses the motion read before acceleration is added, so this update
        // moves by the old velocity and the new one takes effect next update.
        double nextX = this.m_20185_() + motion.f_82479_;
        double nextY = this.m_20186_() + motion.f_82480_;
        double nextZ = this.m_20189_() + motion.f_82481_;

        ProjectileUtil.m_37284_(this, 0.2F);
        float inertia = this.m_6884_();

        // Burbujas y mayor frenado dentro del agua
        if (this.m_20069_()) {
            for (int i = 0; i < 4; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123795_,
                        this.m_20185_() - motion.f_82479_ * 0.25D,
                        this.m_20186_() - motion.f_82480_ * 0.25D,
                        this.m_20189_() - motion.f_82481_ * 0.25D,
                        motion.f_82479_, motion.f_82480_, motion.f_82481_);
            }
            // In water the inertia is replaced by 0.8 whatever m_6884_ returned.
            inertia = 0.8F;
        }

        // Aplicación de la aceleración constante
        this.m_20256_(motion.m_82520_(this.f_36813_, this.f_36814_, this.f_36815_).m_82490_(inertia));

        this.m_9236_().m_7106_(this.m_5967_(), this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 0.0D, 0.0D, 0.0D);
        // The position is set last, after the hit test, so the hit search covers the path from the
        // current position.
        this.m_6034_(nextX, nextY, nextZ);
    }

    @Override
    protected void m_6532_(@NotNull HitResult result) {
        Entity owner = this.m_19749_();
        // Client-side calls and misses stop here, so damage, clouds and discarding happen only on
        // the server.
        if (this.m_9236_().f_46443_ || result.m_6662_() == HitResult.Type.MISS) return;

        if (result instanceof EntityHitResult entityHitResult) {
            Entity target = entityHitResult.m_82443_();

            // Returns from the whole method, so a rejected entity hit leaves no cloud and does not
            // discard the charge.
            if (!canDamageEntity(target, owner)) return;

            if (owner instanceof PoisonDragonBaseEntity dragon) {
                // Damage is credited to the entity returned by m_6688_ when it is non-null,
                // otherwise to the dragon itself.
                Entity entitySource = dragon.m_6688_() != null ? dragon.m_6688_() : dragon;
                DamageSource source = PDDamageTypes.poisonDragon(this.m_9236_(), this, entitySource);

                // Daño base multiplicado por la etapa del dragón
                target.m_6469_(source, this.getDamage() * dragon.getDragonStage());

                if (target instanceof LivingEntity living) {
                    living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, PoisonDragonConfig.POISON_EFFECT_DURATION.get(), PoisonDragonConfig.POISON_EFFECT_AMPLIFIER.get()));

                    // Checked after the damage, so a kill by this hit makes the dragon reroll its
                    // attacks.
                    if (!living.m_6084_()) {
                        dragon.randomizeAttacks();
                    }
                }
            }
        }

        if (result.m_6662_() != HitResult.Type.MISS) {
            // A block hit names the block it struck: its top, south or east face lies on the next
            // block's boundary, so flooring the hit location would miss it. Other hits are floored.
            BlockPos pos = result instanceof BlockHitResult blockHit ? blockHit.m_82425_() : BlockPos.m_274446_(result.m_82450_());
            // For entity hits the position is the floored hit location, so a forge block there is
            // fed only if the entity stands in it.
            this.applyPoisonImpact(pos);
            // The charge is removed after any server-side hit that reaches this point, whether
            // block or entity.
            this.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    /**
     * Rejects null, the owner, other charges, entities the dragon counts as allies or as its own
     * parts, and tamed animals whose owner equals the dragon's non-null owner. When the owner is
     * not a dragon, only the first check applies.
     */
    private boolean canDamageEntity(Entity target, Entity owner) {
        if (target == null || target == owner || target instanceof PoisonDragonChargeEntity) return false;

        if (owner instanceof PoisonDragonBaseEntity dragon) {
            if (dragon.m_7307_(target) || dragon.isPart(target)) return false;
        }

        if (owner instanceof PoisonDragonBaseEntity dragon && target instanceof TamableAnimal tameable) {
            if (dragon.m_269323_() != null && tameable.m_269323_() == dragon.m_269323_()) return false;
        }

        return true;
    }

    private void applyPoisonImpact(BlockPos pos) {
        // An input block forwards the power only when it has a connected core; otherwise a core
        // block at the position receives it directly.
        if (this.m_9236_().m_7702_(pos) instanceof PoisonDragonforgeInputBlockEntity inputCore && inputCore.getConnectedCore() != null) {
            inputCore.getConnectedCore().transferPower(1);
        } else if (this.m_9236_().m_7702_(pos) instanceof PoisonDragonforgeBlockEntity core) {
            core.transferPower(1);
        }

        // The cloud is placed at the charge's own position, not at the centre of the struck block.
        AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
        cloud.m_19734_(80);
        cloud.m_19712_(1.5F);
        cloud.m_19724_(ParticleTypes.f_123811_);
        // Uses the same configured duration and amplifier as the direct hit.
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, PoisonDragonConfig.POISON_EFFECT_DURATION.get(), PoisonDragonConfig.POISON_EFFECT_AMPLIFIER.get()));
        // The cloud gets an owner only when the charge's owner is a living entity.
        if (this.m_19749_() instanceof LivingEntity owner) cloud.m_19718_(owner);
        this.m_9236_().m_7967_(cloud);
    }

    private float getDamage() {
        // Twice the configured breath damage: a config value of 3.0 gives 6.0 before the stage
        // multiplier.
        return (float) (double) PoisonDragonConfig.POISON_BREATH_DAMAGE.get() * 2.0F;
    }

    @Override
    protected boolean m_5603_(@NotNull Entity entity) {
        // Collision checks and the hit search use the same filter, so both apply the owner rules.
        return this.canHitMob(entity);
    }

    protected boolean canHitMob(Entity entity) {
        Entity owner = this.m_19749_();
        // Excludes the charge itself and anything the superclass rejects, then applies the
        // owner-based rules.
        return entity != this && super.m_5603_(entity) && canDamageEntity(entity, owner);
    }

    @Override
    protected @NotNull ParticleOptions m_5967_() {
        return ParticleTypes.f_123811_;
    }

    @Override
    public boolean m_6087_() { return false; }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) { return false; }

    @Override
    public float m_6143_() { return 0.0F; }

    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawning packet so the entity appears on clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Saving and loading store nothing beyond what the superclass writes.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag tag) { super.m_7380_(tag); }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) { super.m_7378_(tag); }
}
