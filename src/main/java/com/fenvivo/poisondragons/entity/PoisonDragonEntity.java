package com.fenvivo.poisondragons.entity;

import com.github.alexthe666.citadel.animation.Animation;
import com.fenvivo.poisondragons.config.PoisonDragonFrameworkConfig;
import com.fenvivo.poisondragons.entity.base.PoisonDragonBaseEntity;
import com.fenvivo.poisondragons.entity.dragon.PoisonDragonType;
import com.fenvivo.poisondragons.event.PoisonDragonServerEvents;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * The poison dragon. Stats grow from the minimum at day 0 to the maximum at day 125 (see
 * updateAttributes in the base). Ageing, hunger, sleep and flight bookkeeping run from this
 * entity's own tick rather than from goals, so they keep their pace however the goals are ticked.
 */
public class PoisonDragonEntity extends PoisonDragonBaseEntity {
    /**
     * Health runs from 40 at day 0 to 290 at day 125, 2 points a day; attack from 3 to 28 (one
     * point every 5 days); movement speed from 0.20 to 0.40.
     */
    public static final double MIN_HEALTH = 40.0D;
    public static final double MAX_HEALTH = 290.0D;
    public static final double MIN_DAMAGE = 3.0D;
    public static final double MAX_DAMAGE = 28.0D;
    public static final double MIN_SPEED = 0.20D;
    public static final double MAX_SPEED = 0.40D;
    /**
     * The rider's air speed is this attribute times 0.2 per tick of input (base travel).
     */
    public static final double FLYING_SPEED = 0.6D;
    /**
     * A home loaded without a stored radius gets the roost radius.
     */
    private static final int DEFAULT_HOME_RADIUS = 64;
    /**
     * Age is written to the synced value once every 20 ticks (adding the 20 ticks at once), since
     * each write refreshes size and attributes.
     */
    private static final int AGE_STEP = 20;
    /**
     * Eyes close for 4 ticks in every 100, offset per entity so dragons do not blink together.
     */
    private static final int BLINK_PERIOD = 100;
    private static final int BLINK_LENGTH = 4;
    /**
     * The saddle sits 0.2 of the scale ahead of the body centre (toward the neck) and 0.8 of the
     * scale up, on the back between the wings: about (1.33 ahead, 5.33 up) at 100 days.
     */
    private static final float SEAT_FORWARD = 0.2F;
    private static final float SEAT_HEIGHT = 0.8F;

    private static final EntityDataAccessor<Boolean> HAS_HOME = SynchedEntityData.m_135353_(PoisonDragonEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HAS_POISON_TARGET = SynchedEntityData.m_135353_(PoisonDragonEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> POISON_TARGET_X = SynchedEntityData.m_135353_(PoisonDragonEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> POISON_TARGET_Y = SynchedEntityData.m_135353_(PoisonDragonEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> POISON_TARGET_Z = SynchedEntityData.m_135353_(PoisonDragonEntity.class, EntityDataSerializers.f_135029_);

    private static long debugMeleeAttempts;
    private static long debugMeleeHits;
    private static long debugBreathExecutions;
    private static long debugAirAttackPasses;
    private static long debugRepositions;
    private static long debugIdleCombatTicks;
    private static long debugTargetDrops;
    private static long debugCombatTicks;
    private static long debugCombatRepositionMaxDistance;
    private static long debugCombatBlockClearInspected;
    private static long debugCombatBlockClearBroken;
    private static long debugCombatBlockClearBursts;

    private int pendingAgeTicks;
    private int hungerTicks;
    @Nullable
    private BlockPos poisonForgeBurningTarget;

    public PoisonDragonEntity(EntityType<? extends PoisonDragonEntity> type, Level level) {
        super(type, level, PoisonDragonType.POISON, MIN_DAMAGE, MAX_DAMAGE, MIN_HEALTH, MAX_HEALTH, MIN_SPEED, MAX_SPEED);
    }

    /**
     * The day-0 values; updateAttributes rescales health, attack, speed, armor and follow range by
     * age. Flying speed feeds the rider's air travel.
     */
    public static AttributeSupplier.Builder bakeAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, MIN_HEALTH)
                .m_22268_(Attributes.f_22281_, MIN_DAMAGE)
                .m_22268_(Attributes.f_22279_, MIN_SPEED)
                .m_22268_(Attributes.f_22284_, 1.0D)
                .m_22268_(Attributes.f_22277_, 128.0D)
                .m_22268_(Attributes.f_22280_, FLYING_SPEED);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(HAS_HOME, Boolean.FALSE);
        this.f_19804_.m_135372_(HAS_POISON_TARGET, Boolean.FALSE);
        this.f_19804_.m_135372_(POISON_TARGET_X, 0.0F);
        this.f_19804_.m_135372_(POISON_TARGET_Y, 0.0F);
        this.f_19804_.m_135372_(POISON_TARGET_Z, 0.0F);
    }

    // ---------------------------------------------------------------------
    // Home
    // ---------------------------------------------------------------------

    /**
     * A plain flag: the home position and radius are the mob's restriction (m_21446_), which
     * callers set beside it, before or after this.
     */
    public void setHasHome(boolean hasHome) {
        this.f_19804_.m_135381_(HAS_HOME, hasHome);
    }

    @Override
    public boolean hasHome() {
        return this.f_19804_.m_135370_(HAS_HOME);
    }

    // ---------------------------------------------------------------------
    // Save and load
    // ---------------------------------------------------------------------

    /**
     * HasHome is always written; HomeX/Y/Z and HomeRadius only with a home, taken from the
     * restriction.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("HasHome", this.hasHome());
        if (this.hasHome() && this.m_21536_()) {
            BlockPos home = this.m_21534_();
            tag.m_128405_("HomeX", home.m_123341_());
            tag.m_128405_("HomeY", home.m_123342_());
            tag.m_128405_("HomeZ", home.m_123343_());
            tag.m_128405_("HomeRadius", Math.round(this.m_21535_()));
        }
    }

    /**
     * The restriction is not saved by the mob itself, so a stored home is restored as the
     * restriction here.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        this.setHasHome(tag.m_128471_("HasHome"));
        if (tag.m_128441_("HomeX") && tag.m_128441_("HomeY") && tag.m_128441_("HomeZ")) {
            int radius = tag.m_128441_("HomeRadius") ? tag.m_128451_("HomeRadius") : DEFAULT_HOME_RADIUS;
            this.m_21446_(new BlockPos(tag.m_128451_("HomeX"), tag.m_128451_("HomeY"), tag.m_128451_("HomeZ")), radius);
        }
    }

    // ---------------------------------------------------------------------
    // Spawning
    // ---------------------------------------------------------------------

    /**
     * Picks a variant (0-3) and a gender, keeps the age that was set, then rescales the attributes
     * to that age and fills health to the new maximum.
     */
    @Override
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor level, @NotNull DifficultyInstance difficulty, @NotNull MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        this.setVariant(this.f_19796_.m_188503_(4));
        this.setGender(this.f_19796_.m_188499_());
        this.updateAttributes();
        this.m_6210_();
        this.m_21153_(this.m_21233_());
        return data;
    }

    /**
     * Dragons are not bred.
     */
    @Override
    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel level, @NotNull AgeableMob partner) {
        return null;
    }

    /**
     * No item is breeding food, so the animal feeding path never runs for a dragon.
     */
    @Override
    public boolean m_6898_(@NotNull ItemStack stack) {
        return false;
    }

    // ---------------------------------------------------------------------
    // Riding and rendering queries
    // ---------------------------------------------------------------------

    /**
     * World position of the saddle: ahead along the body yaw and up, both scaled with the dragon.
     */
    public Vec3 getRiderSeatPosition() {
        float scale = this.getDragonScale();
        float yaw = (this.f_20883_ + 90.0F) * ((float) Math.PI / 180F);
        double forward = SEAT_FORWARD * scale;
        return new Vec3(this.m_20185_() + Mth.m_14089_(yaw) * forward,
                this.m_20186_() + SEAT_HEIGHT * scale,
                this.m_20189_() + Mth.m_14031_(yaw) * forward);
    }

    /**
     * A short blink every BLINK_PERIOD ticks while awake and alive.
     */
    public boolean isBlinking() {
        if (this.isModelDead() || this.m_5803_()) {
            return false;
        }
        return Math.floorMod(this.f_19797_ + this.m_19879_() * 37, BLINK_PERIOD) < BLINK_LENGTH;
    }

    /**
     * The same threshold as the skeleton texture: a corpse turns to bones once its death stage
     * reaches age / 5 / 2.
     */
    public boolean isSkeletal() {
        return this.isModelDead() && this.getDeathStage() >= this.getAgeInDays() / 5 / 2;
    }

    public boolean shouldRenderEyes() {
        return !this.m_5803_() && !this.isModelDead() && !this.isBlinking();
    }

    // ---------------------------------------------------------------------
    // Poison target (synced impact point of the last breath)
    // ---------------------------------------------------------------------

    public boolean hasPoisonTarget() {
        return this.f_19804_.m_135370_(HAS_POISON_TARGET);
    }

    public float getPoisonTargetX() {
        return this.f_19804_.m_135370_(POISON_TARGET_X);
    }

    public float getPoisonTargetY() {
        return this.f_19804_.m_135370_(POISON_TARGET_Y);
    }

    public float getPoisonTargetZ() {
        return this.f_19804_.m_135370_(POISON_TARGET_Z);
    }

    public void setPoisonTarget(double x, double y, double z) {
        this.f_19804_.m_135381_(POISON_TARGET_X, (float) x);
        this.f_19804_.m_135381_(POISON_TARGET_Y, (float) y);
        this.f_19804_.m_135381_(POISON_TARGET_Z, (float) z);
        this.f_19804_.m_135381_(HAS_POISON_TARGET, Boolean.TRUE);
    }

    public void clearPoisonTarget() {
        this.f_19804_.m_135381_(HAS_POISON_TARGET, Boolean.FALSE);
    }

    /**
     * Stopping the breath also drops the poison target, so nothing keeps drawing a stale stream.
     */
    @Override
    public void setBreathingFire(boolean breathingFire) {
        super.setBreathingFire(breathingFire);
        if (!breathingFire) {
            this.clearPoisonTarget();
        }
    }

    // ---------------------------------------------------------------------
    // Damage
    // ---------------------------------------------------------------------

    /**
     * A hit wakes the dragon, and a living attacker it may fight becomes its target right away, so
     * the retaliation does not wait for the target goals. The owner, allies and players in creative
     * mode are never targeted this way.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        if (!hurt || this.m_9236_().f_46443_ || this.isModelDead() || this.m_21223_() <= 0.0F) {
            return hurt;
        }
        if (this.m_5803_()) {
            this.setSleeping(false);
        }
        if (source.m_7639_() instanceof LivingEntity attacker && attacker != this && attacker.m_6084_()
                && !this.m_21830_(attacker) && this.m_6779_(attacker)
                && !(attacker instanceof Player player && player.m_7500_())) {
            this.m_6710_(attacker);
        }
        return hurt;
    }

    // ---------------------------------------------------------------------
    // Per-tick duties
    // ---------------------------------------------------------------------

    @Override
    public void m_8119_() {
        super.m_8119_();
        updateAnimationTick();
        if (this.m_9236_().f_46443_) {
            return;
        }
        PoisonDragonServerEvents.recordPoisonDragonTick();
        if (this.isModelDead() || this.m_213877_()) {
            return;
        }
        updateAge();
        updateHunger();
        updateSleep();
        updateFlightState();
        this.flightManager.update();
    }

    /**
     * Natural ageing, AGE_STEP ticks at a time, unless ageing was disabled (sickly meal,
     * structure dragons).
     */
    private void updateAge() {
        if (this.isAgingDisabled()) {
            this.pendingAgeTicks = 0;
            return;
        }
        if (++this.pendingAgeTicks >= AGE_STEP) {
            this.setAgeInTicks(this.getAgeInTicks() + this.pendingAgeTicks);
            this.pendingAgeTicks = 0;
        }
    }

    /**
     * One point of hunger is lost every dragonHungerTickRate() ticks (3000).
     */
    private void updateHunger() {
        if (++this.hungerTicks >= PoisonDragonFrameworkConfig.dragonHungerTickRate()) {
            this.hungerTicks = 0;
            this.setHunger(this.getHunger() - 1);
        }
    }

    /**
     * With doDragonsSleep(), a dragon sleeps at night while nothing is going on: on the ground, not
     * flying, not ridden, no target, not fueling a forge and not escorting its owner. It wakes in
     * the day or as soon as any of that changes. Dragons without AI are left as they are.
     */
    private void updateSleep() {
        this.isDaytime = this.m_9236_().m_46461_();
        if (this.m_21525_()) {
            return;
        }
        boolean shouldSleep = PoisonDragonFrameworkConfig.doDragonsSleep()
                && !this.isDaytime
                && this.m_20096_()
                && !this.isFlying()
                && !this.isHovering()
                && !this.m_20160_()
                && this.m_5448_() == null
                && !this.isFuelingForge()
                && this.getCommandState() != 2;
        if (shouldSleep != this.m_5803_()) {
            this.setSleeping(shouldSleep);
        }
    }

    /**
     * Counts flight ticks (the flight goal asks for a landing after 120) and restarts the count on
     * the ground. Gravity is off exactly while flying or hovering; a dragon without AI keeps
     * whatever gravity setting it was given (the test setups float them on purpose).
     */
    private void updateFlightState() {
        if (this.isFlying()) {
            this.flyTicks++;
        } else if (this.m_20096_()) {
            this.flyTicks = 0;
        }
        if (!this.m_21525_()) {
            boolean airborne = this.isFlying() || this.isHovering();
            if (this.m_20068_() != airborne) {
                this.m_20242_(airborne);
            }
        }
    }

    /**
     * Plays the current Citadel animation to its end, then returns to no animation.
     */
    private void updateAnimationTick() {
        Animation animation = this.getAnimation();
        if (animation == NO_ANIMATION || animation == null) {
            return;
        }
        int tick = this.getAnimationTick() + 1;
        if (tick >= animation.getDuration()) {
            this.setAnimation(NO_ANIMATION);
            this.setAnimationTick(0);
        } else {
            this.setAnimationTick(tick);
        }
    }

    // ---------------------------------------------------------------------
    // Placeholders for later work (interaction, breath, forge fueling)
    // ---------------------------------------------------------------------

    /**
     * Placeholder: the dragon's own interactions (meals, staff, armor, horn, mounting, inventory)
     * are not written yet, so every click gets the default mob behaviour. Public because the
     * server events route part and rider clicks here.
     */
    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        return super.m_6071_(player, hand);
    }

    /**
     * Placeholder: staff commands are not written yet, so the staff does nothing on a dragon.
     */
    public InteractionResult handleStaffUse(Player player) {
        return InteractionResult.PASS;
    }

    /**
     * Placeholder: the forge block the dragon should breathe at is only remembered; nothing
     * breathes at it yet.
     */
    public void setPoisonForgeBurningTarget(@Nullable BlockPos target) {
        this.poisonForgeBurningTarget = target == null ? null : target.m_7949_();
    }

    @Nullable
    public BlockPos getPoisonForgeBurningTarget() {
        return this.poisonForgeBurningTarget;
    }

    @Override
    public boolean isFuelingForge() {
        return this.poisonForgeBurningTarget != null;
    }

    /**
     * Placeholder with the plain exclusions only: never the dragon itself, its parts, its rider,
     * its owner or an ally (same-owner dragons), nothing that is not a live entity.
     */
    public boolean canPoisonBreathAffect(Entity entity) {
        if (!(entity instanceof LivingEntity living) || !living.m_6084_() || living.m_213877_()) {
            return false;
        }
        return living != this && !this.isPart(living) && living.m_20202_() != this
                && !this.m_21830_(living) && !this.m_7307_(living);
    }

    /**
     * Placeholders for the cave-clearing checks: no obstruction is detected and nothing is broken
     * yet. The central body box is the dragon's own bounding box.
     */
    public boolean hasCombatObstructionForValidation(LivingEntity target) {
        return false;
    }

    public int blockedCriticalCombatPartsForValidation(LivingEntity target) {
        return 0;
    }

    public int clearCombatObstructionForValidation(LivingEntity target) {
        return 0;
    }

    public AABB centralBodyCombatBoxForValidation() {
        return this.m_20191_();
    }

    /**
     * Placeholders: the combat counters exist, but no combat code counts into them yet.
     */
    public static long debugMeleeAttempts() {
        return debugMeleeAttempts;
    }

    public static long debugMeleeHits() {
        return debugMeleeHits;
    }

    public static long debugBreathExecutions() {
        return debugBreathExecutions;
    }

    public static long debugAirAttackPasses() {
        return debugAirAttackPasses;
    }

    public static long debugRepositions() {
        return debugRepositions;
    }

    public static long debugIdleCombatTicks() {
        return debugIdleCombatTicks;
    }

    public static long debugTargetDrops() {
        return debugTargetDrops;
    }

    public static long debugCombatTicks() {
        return debugCombatTicks;
    }

    public static long debugCombatRepositionMaxDistance() {
        return debugCombatRepositionMaxDistance;
    }

    public static long debugCombatBlockClearInspected() {
        return debugCombatBlockClearInspected;
    }

    public static long debugCombatBlockClearBroken() {
        return debugCombatBlockClearBroken;
    }

    public static long debugCombatBlockClearBursts() {
        return debugCombatBlockClearBursts;
    }

    public static void resetCombatDebugCounters() {
        debugMeleeAttempts = 0;
        debugMeleeHits = 0;
        debugBreathExecutions = 0;
        debugAirAttackPasses = 0;
        debugRepositions = 0;
        debugIdleCombatTicks = 0;
        debugTargetDrops = 0;
        debugCombatTicks = 0;
        debugCombatRepositionMaxDistance = 0;
        debugCombatBlockClearInspected = 0;
        debugCombatBlockClearBroken = 0;
        debugCombatBlockClearBursts = 0;
    }

    public static String debugCombatCounterSummary() {
        return "meleeAttempts=" + debugMeleeAttempts
                + " meleeHits=" + debugMeleeHits
                + " breathExecutions=" + debugBreathExecutions
                + " airAttackPasses=" + debugAirAttackPasses
                + " repositions=" + debugRepositions
                + " idleCombatTicks=" + debugIdleCombatTicks
                + " targetDrops=" + debugTargetDrops
                + " combatTicks=" + debugCombatTicks
                + " repositionMaxDistance=" + debugCombatRepositionMaxDistance
                + " blockClearInspected=" + debugCombatBlockClearInspected
                + " blockClearBroken=" + debugCombatBlockClearBroken
                + " blockClearBursts=" + debugCombatBlockClearBursts;
    }

    /**
     * Placeholder: the breath's effect at each sample point is not written yet, so breathing
     * affects nothing.
     */
    @Override
    protected void applyDragonBreathAt(double x, double y, double z, int syncType) {
    }
}
