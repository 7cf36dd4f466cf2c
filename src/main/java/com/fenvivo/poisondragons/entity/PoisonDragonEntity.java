package com.fenvivo.poisondragons.entity;

import com.github.alexthe666.citadel.animation.Animation;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBrickBlockEntity;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeInputBlockEntity;
import com.fenvivo.poisondragons.client.particle.PoisonDragonParticleSpawner;
import com.fenvivo.poisondragons.client.render.PoisonDragonTextures;
import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.config.PoisonDragonFrameworkConfig;
import com.fenvivo.poisondragons.entity.base.PoisonDragonAttacks;
import com.fenvivo.poisondragons.entity.base.PoisonDragonBaseEntity;
import com.fenvivo.poisondragons.entity.dragon.PoisonDragonType;
import com.fenvivo.poisondragons.event.PoisonDragonServerEvents;
import com.fenvivo.poisondragons.inventory.PoisonDragonInventoryMenu;
import com.fenvivo.poisondragons.item.PoisonDragonArmorItem;
import com.fenvivo.poisondragons.item.PoisonDragonEggItem;
import com.fenvivo.poisondragons.item.PoisonDragonHornItem;
import com.fenvivo.poisondragons.registry.PDDamageTypes;
import com.fenvivo.poisondragons.registry.PDEntities;
import com.fenvivo.poisondragons.registry.PDItems;
import com.fenvivo.poisondragons.registry.PDSounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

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
    /**
     * Staff commands by number, as the dragon.command.* messages name them.
     */
    private static final String[] COMMAND_NAMES = {"stand", "sit", "escort"};
    /**
     * Dragon armor parts head, neck, body and tail: their equipment slots and the endings of Ice
     * and Fire's dragonarmor_* item names.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final String[] ARMOR_SUFFIXES = {"_head", "_neck", "_body", "_tail"};

    /**
     * Everything within 1.7 blocks of a point of the breath is hit; a breath stopped by a block
     * ends 0.1 in front of its face; a breath not renewed for 10 ticks stops.
     */
    private static final double BREATH_RADIUS = 1.7D;
    private static final double IMPACT_OFFSET = 0.1D;
    private static final int BREATH_LINGER = 10;
    /**
     * Combat timing in ticks: the breath gathers for 100 ticks after a target is taken and after
     * each burst, which lasts 20 ticks with a breath every 5; one melee hit a second; an air attack
     * 200 ticks after a target is taken and then every 200, a tackle diving for at most 40; a
     * target out of the breath's sight for 40 ticks makes the dragon reposition.
     */
    private static final int BREATH_BURST = 20;
    private static final int BREATH_INTERVAL = 5;
    private static final int BREATH_CHARGE = 100;
    private static final int MELEE_INTERVAL = 20;
    private static final int AIR_ATTACK_INTERVAL = 200;
    private static final int TACKLE_TICKS = 40;
    private static final int UNSEEN_REPOSITION_TICKS = 40;
    /**
     * A tackle flies at 1.2 blocks a tick; a reposition heads for a point at most 80 blocks away,
     * pushed toward it by 0.6 in the air.
     */
    private static final double TACKLE_SPEED = 1.2D;
    private static final double MAX_REPOSITION = 80.0D;
    private static final double REPOSITION_PUSH = 0.6D;
    /**
     * Cave clearing: per burst at most 96 obstructing blocks are looked at and 6 broken; a
     * climbing body is checked 0.5 above where this tick's climb takes it. The critical parts are
     * those a dragon cannot fight with blocked; the tail and lower wings may brush rock.
     */
    private static final int CLEAR_INSPECT_LIMIT = 96;
    private static final int CLEAR_BREAK_LIMIT = 6;
    private static final double RISE_SWEEP = 0.5D;
    private static final Set<String> CRITICAL_PARTS = Set.of("head", "neck", "right_wing_upper", "left_wing_upper");
    /**
     * A corpse gives one harvest per 5 days of age, at most 25; its loot table is named after its
     * colour (variants 0-3).
     */
    private static final int MAX_HARVEST_STAGES = 25;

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
    /**
     * The entities the current breath has already hit, so each is hurt once per breath.
     */
    private final Set<Entity> breathTouched = new HashSet<>();
    private int ticksSinceBreath;
    private int breathBurst;
    private int breathRest;
    private int meleeCooldown;
    private int airAttackCooldown;
    private int unseenTicks;
    private int obstructionTicks;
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
            // On the client, a breathing dragon sends its poison breath toward the synched target.
            if (this.isBreathingFire() && this.hasPoisonTarget()) {
                PoisonDragonParticleSpawner.spawnBreath(this);
            }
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
        updateCombat();
        updateRiderBreath();
        updateForgeFueling();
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
    // Interaction, staff, armor and riding
    // ---------------------------------------------------------------------

    /**
     * Item clicks first: the poison staff and Ice and Fire's dragon stick (owner; consumed here, so
     * the staff's own item use does not cycle again), meals (anyone; one meal is one day of age and
     * 20 hunger), armor into its empty slot, an empty horn (owner) stores the dragon. Then the
     * owner's hand: sneaking, or the rider looking straight down, opens the inventory; an empty hand
     * mounts. A corpse is left to the harvesting in m_7111_. Public because the server events route
     * part and rider clicks here.
     */
    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (this.isModelDead()) {
            return InteractionResult.PASS;
        }
        boolean owner = this.m_21830_(player);
        String itemId = String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        EquipmentSlot armorSlot = getCompatibleDragonArmorSlot(stack);
        if (stack.m_150930_(PDItems.POISON_DRAGON_STAFF.get()) || itemId.equals("iceandfire:dragon_stick")) {
            return this.handleStaffUse(player);
        } else if (stack.m_150930_(PDItems.DRAGON_MEAL.get()) || itemId.equals("iceandfire:dragon_meal")) {
            this.setAgeInTicks(this.getAgeInTicks() + 24000);
            this.setHunger(this.getHunger() + 20);
        } else if (stack.m_150930_(PDItems.SICKLY_DRAGON_MEAL.get())) {
            this.setAgingDisabled(true);
        } else if (stack.m_150930_(PDItems.CREATIVE_DRAGON_MEAL.get())) {
            this.m_21828_(player);
        } else if (armorSlot != null && this.m_6844_(armorSlot).m_41619_()) {
            this.m_8061_(armorSlot, stack.m_255036_(1));
        } else if (owner && stack.m_150930_(PDItems.POISON_DRAGON_HORN.get()) && !PoisonDragonHornItem.hasDragon(stack)) {
            PoisonDragonHornItem.storeDragon(stack, this);
            this.m_146870_();
            return InteractionResult.SUCCESS;
        } else if (owner && (player.m_6144_() || player.m_20202_() == this && player.m_146909_() > 87.0F)) {
            if (player instanceof ServerPlayer serverPlayer) {
                NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
                    @Override
                    public Component m_5446_() {
                        return PoisonDragonEntity.this.m_7755_();
                    }

                    @Override
                    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player opener) {
                        return new PoisonDragonInventoryMenu(id, inventory, PoisonDragonEntity.this);
                    }
                }, buffer -> buffer.m_130130_(this.m_19879_()));
            }
            return InteractionResult.SUCCESS;
        } else if (owner && stack.m_41619_() && player.m_20329_(this)) {
            return InteractionResult.SUCCESS;
        } else {
            return super.m_6071_(player, hand);
        }
        if (!player.m_7500_()) {
            stack.m_41774_(1);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * The owner's staff cycles the command 0 stand, 1 sit, 2 escort and back to 0, telling the
     * owner on the action bar; anyone else's staff changes nothing.
     */
    public InteractionResult handleStaffUse(Player player) {
        if (!this.m_21830_(player)) {
            return InteractionResult.PASS;
        }
        int command = (this.getCommandState() + 1) % 3;
        this.setCommandState(command);
        this.m_21839_(command == 1);
        player.m_5661_(Component.m_237115_("dragon.command." + COMMAND_NAMES[command]), true);
        return InteractionResult.SUCCESS;
    }

    /**
     * The slot a dragon armor piece goes in: head, neck, body and tail are HEAD, CHEST, LEGS and
     * FEET, for the poison pieces and for Ice and Fire's dragonarmor_* pieces alike; null for
     * anything else.
     */
    @Nullable
    public static EquipmentSlot getCompatibleDragonArmorSlot(ItemStack stack) {
        if (stack.m_41720_() instanceof PoisonDragonArmorItem armor) {
            return ARMOR_SLOTS[armor.getPart()];
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id != null && id.m_135827_().equals("iceandfire") && id.m_135815_().startsWith("dragonarmor_")) {
            for (int part = 0; part < ARMOR_SLOTS.length; part++) {
                if (id.m_135815_().endsWith(ARMOR_SUFFIXES[part])) {
                    return ARMOR_SLOTS[part];
                }
            }
        }
        return null;
    }

    /**
     * A poison dragonsteel piece in its own slot adds 10 armor, any other piece 1 as in the base:
     * with all four the armor reaches its cap of 30 from about day 0.
     */
    @Override
    protected double calculateArmorModifier() {
        double bonus = 0.0D;
        for (int part = 0; part < ARMOR_SLOTS.length; part++) {
            ItemStack stack = this.m_6844_(ARMOR_SLOTS[part]);
            bonus += stack.m_41720_() instanceof PoisonDragonArmorItem armor && armor.getPart() == part ? 10.0D : this.getArmorOrdinal(stack);
        }
        return bonus;
    }

    /**
     * A player on the saddle steers, with or without the dragon's own AI.
     */
    @Override
    @Nullable
    public LivingEntity m_6688_() {
        List<Entity> passengers = this.m_20197_();
        return !passengers.isEmpty() && passengers.get(0) instanceof Player player ? player : null;
    }

    @Override
    protected void m_19956_(@NotNull Entity passenger, @NotNull Entity.MoveFunction move) {
        Vec3 seat = this.getRiderSeatPosition();
        move.m_20372_(passenger, seat.f_82479_, seat.f_82480_ + passenger.m_6049_(), seat.f_82481_);
    }

    /**
     * Dismounting clears the control bits and the breath. The flight state is left as it is, so a
     * dragon in the air keeps flying and its flight goal brings it down.
     */
    @Override
    protected void m_20351_(@NotNull Entity passenger) {
        super.m_20351_(passenger);
        this.setControlState((byte) 0);
        this.setBreathingFire(false);
    }

    /**
     * No fall damage while flying (a controlled landing); otherwise as any mob.
     */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, @NotNull DamageSource source) {
        return !this.isFlying() && super.m_142535_(fallDistance, multiplier, source);
    }

    /**
     * While the rider holds the breath key (the strike bit), the dragon keeps breathing where the
     * rider looks.
     */
    private void updateRiderBreath() {
        if ((this.getControlState() & CONTROL_STRIKE) != 0 && this.m_6688_() instanceof Player rider) {
            this.riderShootFire(rider);
        }
    }

    /**
     * The forge block (an input, or the core) to breathe on; updateForgeFueling breathes on it
     * until the forge is done. Null lets it go.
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
     * With a forge target and no fight going on, the dragon turns to the block, walks up until it
     * is in breath reach (10 blocks a stage) and breathes on it every tick, one unit of power a
     * breath that reaches it. The target is let go once the forge behind it is gone or cannot cook
     * any more, or when the dragon is ridden.
     */
    private void updateForgeFueling() {
        BlockPos target = this.poisonForgeBurningTarget;
        if (target == null || this.m_5448_() != null) {
            return;
        }
        PoisonDragonforgeBlockEntity core = forgeCoreAt(target);
        if (core == null || !core.canSmelt() || this.m_20160_()) {
            this.setPoisonForgeBurningTarget(null);
            return;
        }
        Vec3 aim = Vec3.m_82512_(target);
        float yaw = (float) (Mth.m_14136_(aim.f_82481_ - this.m_20189_(), aim.f_82479_ - this.m_20185_()) * (180.0D / Math.PI)) - 90.0F;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
        if (this.getHeadPosition().m_82554_(aim) > 10.0D * this.getDragonStage()) {
            if (this.canMove()) {
                this.m_21573_().m_26519_(aim.f_82479_, aim.f_82480_, aim.f_82481_, 1.0D);
            }
            return;
        }
        this.m_21573_().m_26573_();
        this.stimulateFire(aim.f_82479_, aim.f_82480_, aim.f_82481_, 1);
    }

    // ---------------------------------------------------------------------
    // Breath
    // ---------------------------------------------------------------------

    /**
     * The breath ends at the first block on the line from the head to the aim point, just in front
     * of its face so that the impact stands in the open; the samples then run from the head to
     * that impact, which is synced as the poison target. A block hit that belongs to a dragonforge
     * (core, input or brick) gives the forge one unit of power.
     */
    @Override
    public void stimulateFire(double x, double y, double z, int syncType) {
        Vec3 head = this.getHeadPosition();
        Vec3 aim = new Vec3(x, y, z);
        BlockHitResult hit = this.m_9236_().m_45547_(new ClipContext(head, aim, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        boolean blocked = hit.m_6662_() == HitResult.Type.BLOCK;
        Vec3 impact = aim;
        if (blocked) {
            Vec3 back = head.m_82546_(hit.m_82450_());
            impact = hit.m_82450_().m_82549_(back.m_82553_() > IMPACT_OFFSET ? back.m_82541_().m_82490_(IMPACT_OFFSET) : back);
        }
        debugBreathExecutions++;
        this.ticksSinceBreath = 0;
        this.breathTouched.clear();
        if (!this.m_9236_().f_46443_) {
            this.setPoisonTarget(impact.f_82479_, impact.f_82480_, impact.f_82481_);
            this.setBreathingFire(true);
            if (blocked) {
                this.powerForge(hit.m_82425_());
            }
        }
        super.stimulateFire(impact.f_82479_, impact.f_82480_, impact.f_82481_, syncType);
    }

    /**
     * Every living thing within BREATH_RADIUS of this point of the breath that the breath may
     * affect and that no block hides from the point is hurt once per breath (poisonBreathDamage
     * times half the stage, blamed on the rider when ridden) and poisoned for
     * poisonEffectDuration at poisonEffectAmplifier.
     */
    @Override
    protected void applyDragonBreathAt(double x, double y, double z, int syncType) {
        if (this.m_9236_().f_46443_) {
            return;
        }
        Vec3 point = new Vec3(x, y, z);
        LivingEntity rider = this.m_6688_();
        for (LivingEntity living : this.m_9236_().m_6443_(LivingEntity.class, new AABB(point, point).m_82400_(BREATH_RADIUS), this::canPoisonBreathAffect)) {
            if (this.breathTouched.contains(living) || distanceToBox(point, living.m_20191_()) > BREATH_RADIUS
                    || !this.isInOpenLine(point, centreOf(living))) {
                continue;
            }
            this.breathTouched.add(living);
            living.m_6469_(PDDamageTypes.poisonDragon(this.m_9236_(), this, rider != null ? rider : this),
                    (float) (PoisonDragonConfig.POISON_BREATH_DAMAGE.get() * this.getDragonStage() / 2.0D));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, PoisonDragonConfig.POISON_EFFECT_DURATION.get(), PoisonDragonConfig.POISON_EFFECT_AMPLIFIER.get()));
        }
    }

    /**
     * Never the dragon itself, its parts, its rider, its owner or an ally (a same-owner dragon),
     * nor a player the game keeps from harm (creative, spectator); nothing that is not a live
     * living entity. Every other player is hit, by wild and tamed dragons alike.
     */
    public boolean canPoisonBreathAffect(Entity entity) {
        if (!(entity instanceof LivingEntity living) || !living.m_6084_() || living.m_213877_()
                || living instanceof Player player && player.m_150110_().f_35934_) {
            return false;
        }
        return living != this && !this.isPart(living) && living.m_20202_() != this
                && !this.m_21830_(living) && !this.m_7307_(living);
    }

    private void powerForge(BlockPos pos) {
        PoisonDragonforgeBlockEntity core = forgeCoreAt(pos);
        if (core != null) {
            core.transferPower(1);
        }
    }

    /** The forge core at the position, or the one an input or brick there is connected to. */
    @Nullable
    private PoisonDragonforgeBlockEntity forgeCoreAt(BlockPos pos) {
        BlockEntity blockEntity = this.m_9236_().m_7702_(pos);
        return blockEntity instanceof PoisonDragonforgeBlockEntity forge ? forge
                : blockEntity instanceof PoisonDragonforgeInputBlockEntity input ? input.getConnectedCore()
                : blockEntity instanceof PoisonDragonforgeBrickBlockEntity brick ? brick.getConnectedCore() : null;
    }

    private boolean isInOpenLine(Vec3 from, Vec3 to) {
        return this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    private static Vec3 centreOf(Entity entity) {
        return new Vec3(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5D, entity.m_20189_());
    }

    private static double distanceToBox(Vec3 point, AABB box) {
        double dx = Math.max(0.0D, Math.max(box.f_82288_ - point.f_82479_, point.f_82479_ - box.f_82291_));
        double dy = Math.max(0.0D, Math.max(box.f_82289_ - point.f_82480_, point.f_82480_ - box.f_82292_));
        double dz = Math.max(0.0D, Math.max(box.f_82290_ - point.f_82481_, point.f_82481_ - box.f_82293_));
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    // ---------------------------------------------------------------------
    // Targeting and combat
    // ---------------------------------------------------------------------

    /**
     * The owner, allies and a dead target (a corpse) are never taken as target; a new target starts
     * the breath and the air attacks gathering. Clearing the target (null) keeps one that is still
     * worth fighting and within the follow range, so a goal letting go during a reposition or a
     * short loss of sight does not end the fight; one that is gone, dead, protected or farther away
     * is dropped.
     */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        LivingEntity current = this.m_5448_();
        if (target == null && current != null) {
            if (this.keepsTarget(current)) {
                return;
            }
            debugTargetDrops++;
        } else if (target != null && (target == this || target.m_21223_() <= 0.0F || this.m_21830_(target) || this.m_7307_(target))) {
            return;
        } else if (target != null && target != current) {
            this.breathRest = BREATH_CHARGE;
            this.airAttackCooldown = AIR_ATTACK_INTERVAL;
        }
        super.m_6710_(target);
    }

    private boolean keepsTarget(LivingEntity target) {
        double range = this.m_21133_(Attributes.f_22277_);
        return target.m_6084_() && target.m_21223_() > 0.0F && !target.m_213877_() && !this.m_21830_(target) && !this.m_7307_(target)
                && !(target instanceof Player player && player.m_150110_().f_35934_)
                && this.m_20280_(target) <= range * range;
    }

    /**
     * At most one melee hit a second, shown by the animation of the current ground attack (bite,
     * tail whip or wing blast).
     */
    @Override
    public boolean m_7327_(@NotNull Entity target) {
        if (this.meleeCooldown > 0) {
            return false;
        }
        this.meleeCooldown = MELEE_INTERVAL;
        debugMeleeAttempts++;
        if (this.getAnimation() == NO_ANIMATION) {
            this.setAnimation(this.groundAttack == PoisonDragonAttacks.Ground.TAIL_WHIP ? ANIMATION_TAILWHACK
                    : this.groundAttack == PoisonDragonAttacks.Ground.WING_BLAST ? ANIMATION_WINGBLAST : ANIMATION_BITE);
            this.setAnimationTick(0);
        }
        boolean hit = super.m_7327_(target);
        if (hit) {
            debugMeleeHits++;
        }
        return hit;
    }

    /**
     * Every tick: a breath not renewed for BREATH_LINGER ticks stops, a target no longer worth
     * keeping is dropped, and a dragon free to act (AI on, not ridden, sitting or asleep) fights
     * the target it has.
     */
    private void updateCombat() {
        if (this.isBreathingFire() && ++this.ticksSinceBreath > BREATH_LINGER) {
            this.setBreathingFire(false);
        }
        LivingEntity target = this.m_5448_();
        if (target != null && !this.keepsTarget(target)) {
            debugTargetDrops++;
            super.m_6710_(null);
            target = null;
        }
        if (target == null || this.m_21525_() || !this.canMove()) {
            this.breathBurst = 0;
            this.tacklingTicks = 0;
            this.setTackling(false);
        } else {
            this.fight(target);
        }
        if (this.meleeCooldown > 0) {
            this.meleeCooldown--;
        }
    }

    /**
     * The dragon's own fight. Every dragonBreakBlockCooldown() ticks blocks holding its head, neck,
     * upper wings or body are cleared. A target out of the breath's sight for
     * UNSEEN_REPOSITION_TICKS makes it reposition. On the ground it turns to the target, walks up
     * to it and, once in reach, hits it with the current ground attack (FIRE breathes instead); in
     * the air it tackles it or shoots a charge every AIR_ATTACK_INTERVAL ticks. Within breath reach
     * (10 blocks a stage) and sight it breathes in bursts. A tick spent standing with none of this
     * counts as idle.
     */
    private void fight(LivingEntity target) {
        debugCombatTicks++;
        boolean airborne = this.isFlying() || this.isHovering();
        Vec3 aim = centreOf(target);
        Vec3 head = this.getHeadPosition();
        boolean inSight = this.isInOpenLine(head, aim);
        boolean acted = false;
        if (++this.obstructionTicks >= PoisonDragonFrameworkConfig.dragonBreakBlockCooldown()) {
            this.obstructionTicks = 0;
            if (this.hasCombatObstructionForValidation(target)) {
                this.clearCombatObstructionForValidation(target);
                acted = true;
            }
        }
        this.unseenTicks = inSight ? 0 : this.unseenTicks + 1;
        if (this.unseenTicks >= UNSEEN_REPOSITION_TICKS) {
            this.unseenTicks = 0;
            this.reposition(target);
            acted = true;
        }
        if (this.tacklingTicks > 0) {
            this.updateTackle(target);
            acted = true;
        } else if (airborne) {
            if (inSight && --this.airAttackCooldown <= 0) {
                this.airAttack(target);
                acted = true;
            }
        } else {
            this.faceTowards(target);
            if (this.m_20280_(target) > this.meleeReachSqr(target)) {
                if (this.m_21573_().m_26571_()) {
                    this.m_21573_().m_5624_(target, 1.0D);
                }
            } else if (this.meleeCooldown == 0) {
                if (this.groundAttack == PoisonDragonAttacks.Ground.FIRE) {
                    this.meleeCooldown = MELEE_INTERVAL;
                    this.breathRest = 0;
                } else {
                    this.m_7327_(target);
                }
                this.randomizeAttacks();
                acted = true;
            }
        }
        if (this.breathBurst > 0) {
            if (--this.breathBurst % BREATH_INTERVAL == 0 && inSight) {
                this.stimulateFire(aim.f_82479_, aim.f_82480_, aim.f_82481_, 1);
            }
            acted = true;
        } else if (this.breathRest > 0) {
            this.breathRest--;
        } else if (inSight && head.m_82554_(aim) <= 10.0D * this.getDragonStage()) {
            this.breathBurst = BREATH_BURST;
            this.breathRest = BREATH_CHARGE;
            this.stimulateFire(aim.f_82479_, aim.f_82480_, aim.f_82481_, 1);
            acted = true;
        }
        if (!acted && !airborne && this.m_20184_().m_165925_() < 1.0E-4D) {
            debugIdleCombatTicks++;
        }
    }

    /**
     * Reach as the melee goal has it: twice the dragon's width, at least 2, plus the target's
     * width, squared.
     */
    private double meleeReachSqr(LivingEntity target) {
        double reach = Math.max(2.0D, this.m_20205_() * 2.0D);
        return reach * reach + target.m_20205_();
    }

    private void faceTowards(Entity target) {
        float yaw = (float) (Mth.m_14136_(target.m_20189_() - this.m_20189_(), target.m_20185_() - this.m_20185_()) * (180.0D / Math.PI)) - 90.0F;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    /**
     * TACKLE dives at the target; HOVER_BLAST (or any other air attack) shoots a poison charge from
     * the head and breaks off to a new position.
     */
    private void airAttack(LivingEntity target) {
        debugAirAttackPasses++;
        this.airAttackCooldown = AIR_ATTACK_INTERVAL;
        if (this.airAttack == PoisonDragonAttacks.Air.TACKLE) {
            this.tacklingTicks = TACKLE_TICKS;
            this.setTackling(true);
            return;
        }
        Vec3 head = this.getHeadPosition();
        Vec3 toTarget = centreOf(target).m_82546_(head);
        PoisonDragonChargeEntity charge = new PoisonDragonChargeEntity(PDEntities.POISON_DRAGON_CHARGE.get(), this.m_9236_(), this,
                toTarget.f_82479_, toTarget.f_82480_, toTarget.f_82481_);
        charge.m_6034_(head.f_82479_, head.f_82480_, head.f_82481_);
        this.m_9236_().m_7967_(charge);
        if (this.getAnimation() == NO_ANIMATION) {
            this.setAnimation(ANIMATION_FIRECHARGE);
            this.setAnimationTick(0);
        }
        this.randomizeAttacks();
        this.reposition(target);
    }

    /**
     * A tackle flies straight at the target until it is in reach, where it strikes, or for at most
     * TACKLE_TICKS; then the dragon breaks off to a new position.
     */
    private void updateTackle(LivingEntity target) {
        this.tacklingTicks--;
        this.m_20256_(centreOf(target).m_82546_(this.m_20182_()).m_82541_().m_82490_(TACKLE_SPEED));
        if (this.m_20280_(target) <= this.meleeReachSqr(target)) {
            this.m_7327_(target);
            this.tacklingTicks = 0;
        }
        if (this.tacklingTicks <= 0) {
            this.setTackling(false);
            this.randomizeAttacks();
            this.reposition(target);
        }
    }

    /**
     * Breaks off toward a new point: in the air a fresh combat flight point around the target,
     * pushed toward at REPOSITION_PUSH; on the ground a spot within 8 blocks of the target, walked
     * to. The point is never more than MAX_REPOSITION away.
     */
    private void reposition(LivingEntity target) {
        boolean airborne = this.isFlying() || this.isHovering();
        Vec3 point = airborne ? this.getCombatFlightTarget(target)
                : target.m_20182_().m_82520_((this.f_19796_.m_188500_() - 0.5D) * 16.0D, 0.0D, (this.f_19796_.m_188500_() - 0.5D) * 16.0D);
        Vec3 offset = point.m_82546_(this.m_20182_());
        if (offset.m_82553_() > MAX_REPOSITION) {
            offset = offset.m_82541_().m_82490_(MAX_REPOSITION);
            point = this.m_20182_().m_82549_(offset);
        }
        debugRepositions++;
        debugCombatRepositionMaxDistance = Math.max(debugCombatRepositionMaxDistance, Math.round(offset.m_82553_()));
        if (airborne) {
            this.m_20256_(this.m_20184_().m_82549_(offset.m_82541_().m_82490_(REPOSITION_PUSH)));
        } else {
            this.m_21573_().m_26519_(point.f_82479_, point.f_82480_, point.f_82481_, 1.0D);
        }
    }

    // ---------------------------------------------------------------------
    // Cave obstruction
    // ---------------------------------------------------------------------

    /**
     * The middle of the body: the dragon's box without its outer quarter on each side and without
     * its lowest tenth (the legs), so neither the ground under it nor a block merely beside it
     * counts.
     */
    public AABB centralBodyCombatBoxForValidation() {
        AABB box = this.m_20191_();
        double side = box.m_82362_() * 0.25D;
        return new AABB(box.f_82288_ + side, box.f_82289_ + box.m_82376_() * 0.1D, box.f_82290_ + side,
                box.f_82291_ - side, box.f_82292_, box.f_82293_ - side);
    }

    public boolean hasCombatObstructionForValidation(LivingEntity target) {
        return this.blockedCriticalCombatPartsForValidation(target) > 0;
    }

    /**
     * How many of the critical volumes a block's collision shape intersects.
     */
    public int blockedCriticalCombatPartsForValidation(LivingEntity target) {
        int blocked = 0;
        for (AABB volume : this.criticalCombatVolumes()) {
            if (!this.obstructingBlocks(volume).isEmpty()) {
                blocked++;
            }
        }
        return blocked;
    }

    /**
     * One burst of cave clearing: the blocks in the critical volumes (head first, the body last,
     * each from the top down) are looked at, at most CLEAR_INSPECT_LIMIT, and at most
     * CLEAR_BREAK_LIMIT of them broken: never one that cannot be broken (bedrock) or that holds a
     * block entity (a chest, a dragonforge brick), and none at all with mobGriefing off. The dragon
     * then repositions, which is also its way out when nothing could be broken. Returns how many
     * blocks broke.
     */
    public int clearCombatObstructionForValidation(LivingEntity target) {
        Level level = this.m_9236_();
        boolean griefing = level.m_46469_().m_46207_(GameRules.f_46132_);
        int inspected = 0;
        int broken = 0;
        for (AABB volume : this.criticalCombatVolumes()) {
            for (BlockPos pos : this.obstructingBlocks(volume)) {
                if (!griefing || inspected >= CLEAR_INSPECT_LIMIT || broken >= CLEAR_BREAK_LIMIT) {
                    break;
                }
                inspected++;
                BlockState state = level.m_8055_(pos);
                if (!state.m_155947_() && state.m_60800_(level, pos) >= 0.0F && level.m_46961_(pos, false)) {
                    broken++;
                }
            }
        }
        debugCombatBlockClearBursts++;
        debugCombatBlockClearInspected += inspected;
        debugCombatBlockClearBroken += broken;
        this.reposition(target);
        return broken;
    }

    /**
     * Head, neck and upper wings as their parts' boxes, then the central body, stretched upward by
     * this tick's climb and RISE_SWEEP while climbing.
     */
    private List<AABB> criticalCombatVolumes() {
        List<AABB> volumes = new ArrayList<>();
        for (PoisonDragonPartEntity part : this.getPoisonParts()) {
            if (part != null && !part.m_213877_() && CRITICAL_PARTS.contains(part.getPartName())) {
                volumes.add(part.m_20191_());
            }
        }
        double climb = this.m_20184_().f_82480_;
        AABB body = this.centralBodyCombatBoxForValidation();
        volumes.add(climb > 0.0D ? body.m_82363_(0.0D, climb + RISE_SWEEP, 0.0D) : body);
        return volumes;
    }

    /**
     * The blocks whose collision shape intersects the volume, from the top row down.
     */
    private List<BlockPos> obstructingBlocks(AABB volume) {
        List<BlockPos> found = new ArrayList<>();
        for (int y = Mth.m_14107_(volume.f_82292_); y >= Mth.m_14107_(volume.f_82289_); y--) {
            for (int x = Mth.m_14107_(volume.f_82288_); x <= Mth.m_14107_(volume.f_82291_); x++) {
                for (int z = Mth.m_14107_(volume.f_82290_); z <= Mth.m_14107_(volume.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    for (AABB shape : this.m_9236_().m_8055_(pos).m_60812_(this.m_9236_(), pos).m_83299_()) {
                        if (shape.m_82386_(x, y, z).m_82381_(volume)) {
                            found.add(pos);
                            break;
                        }
                    }
                }
            }
        }
        return found;
    }

    // ---------------------------------------------------------------------
    // Corpse
    // ---------------------------------------------------------------------

    /**
     * Harvesting a corpse: each use takes the next of its min(age / 5, 25) stages and drops one
     * roll of its loot; the last stage removes the corpse. A corpse with no stage left (or none at
     * all, under 5 days) gives nothing, and a living dragon gets its own interaction (m_6071_).
     */
    @Override
    @NotNull
    public InteractionResult m_7111_(@NotNull Player player, @NotNull Vec3 hitPos, @NotNull InteractionHand hand) {
        if (!this.isModelDead()) {
            return this.m_6071_(player, hand);
        }
        int stages = Math.min(this.getAgeInDays() / 5, MAX_HARVEST_STAGES);
        if (this.getDeathStage() >= stages) {
            return super.m_7111_(player, hitPos, hand);
        }
        if (!this.m_9236_().f_46443_) {
            this.setDeathStage(this.getDeathStage() + 1);
            this.dropHarvestLoot();
            if (this.getDeathStage() >= stages) {
                this.m_142687_(Entity.RemovalReason.DISCARDED);
            }
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * One roll of the colour's table, entities/poison_dragon_<colour>: each stack is kept with
     * poisonLootDropChance percent (an egg with poisonEggDropChance percent instead), and the count
     * of anything but an egg is multiplied by poisonLootCountMultiplier.
     */
    private void dropHarvestLoot() {
        ServerLevel level = (ServerLevel) this.m_9236_();
        ResourceLocation table = new ResourceLocation("poison_dragons", "entities/poison_dragon_" + PoisonDragonTextures.variantName(this.getVariant()));
        LootParams params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, this.m_20182_()).m_287235_(LootContextParamSets.f_81411_);
        for (ItemStack stack : level.m_7654_().getServerResources().f_206585_().m_278801_().m_278676_(table).m_287195_(params)) {
            boolean egg = stack.m_41720_() instanceof PoisonDragonEggItem;
            int chance = egg ? PoisonDragonConfig.POISON_EGG_DROP_CHANCE.get() : PoisonDragonConfig.POISON_LOOT_DROP_CHANCE.get();
            if (this.f_19796_.m_188503_(100) >= chance) {
                continue;
            }
            int count = egg ? stack.m_41613_() : (int) Math.round(stack.m_41613_() * PoisonDragonConfig.POISON_LOOT_COUNT_MULTIPLIER.get());
            for (int n; count > 0; count -= n) {
                n = Math.min(count, stack.m_41741_());
                this.m_5552_(stack.m_255036_(n), 0.0F);
            }
        }
    }

    // ---------------------------------------------------------------------
    // Sounds
    // ---------------------------------------------------------------------

    /**
     * Child sounds up to stage 2, teen at stage 3, adult from stage 4; a corpse makes no idle
     * sound.
     */
    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        return this.isModelDead() ? null : this.stageSound(PDSounds.POISONDRAGON_CHILD_IDLE, PDSounds.POISONDRAGON_TEEN_IDLE, PDSounds.POISONDRAGON_ADULT_IDLE);
    }

    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource source) {
        return this.stageSound(PDSounds.POISONDRAGON_CHILD_HURT, PDSounds.POISONDRAGON_TEEN_HURT, PDSounds.POISONDRAGON_ADULT_HURT);
    }

    @Override
    protected SoundEvent m_5592_() {
        return this.stageSound(PDSounds.POISONDRAGON_CHILD_DEATH, PDSounds.POISONDRAGON_TEEN_DEATH, PDSounds.POISONDRAGON_ADULT_DEATH);
    }

    private SoundEvent stageSound(RegistryObject<SoundEvent> child, RegistryObject<SoundEvent> teen, RegistryObject<SoundEvent> adult) {
        int stage = this.getDragonStage();
        return (stage <= 2 ? child : stage == 3 ? teen : adult).get();
    }

    // ---------------------------------------------------------------------
    // Combat counters
    // ---------------------------------------------------------------------

    /**
     * Totals over every dragon since the last reset, for the runtime validation.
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
}
