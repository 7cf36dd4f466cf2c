/*
 * Abstract base for the poison dragon entities. It keeps the dragon's shared state in synced
 * entity data: age, hunger, flight, sleep and breath flags, rider control bits and pose. Age in
 * days sets the growth stage, render size, scale and attribute values. On the server it keeps ten
 * hitbox part entities: they are rebuilt when any is missing, reconfigured when the scale changes,
 * synced to the dragon each tick and added to the world until the world accepts each one.
 * Equipment lives in a five-slot container, and flight-target, landing, fire-breath and
 * ridden-movement helpers work on top of these values. Subclasses supply hasHome, isFuelingForge
 * and applyDragonBreathAt.
 */
package com.fenvivo.poisondragons.entity.base;

import com.github.alexthe666.citadel.animation.Animation;
import com.github.alexthe666.citadel.animation.IAnimatedEntity;
import com.fenvivo.poisondragons.config.PoisonDragonFrameworkConfig;
import com.fenvivo.poisondragons.entity.PoisonDragonPartEntity;
import com.fenvivo.poisondragons.entity.ai.PoisonDragonAIAttackMelee;
import com.fenvivo.poisondragons.entity.ai.PoisonDragonAIFlight;
import com.fenvivo.poisondragons.entity.ai.PoisonDragonAILookIdle;
import com.fenvivo.poisondragons.entity.ai.PoisonDragonAIOwnerFollow;
import com.fenvivo.poisondragons.entity.ai.PoisonDragonAIWander;
import com.fenvivo.poisondragons.entity.dragon.PoisonDragonType;
import com.fenvivo.poisondragons.event.PoisonDragonProfiler;
import com.fenvivo.poisondragons.registry.PDItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerListener;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared base for poison dragon species.
 */
public abstract class PoisonDragonBaseEntity extends TamableAnimal implements IAnimatedEntity, ContainerListener {

    // ---------------------------------------------------------------------
    // Control bits, animation constants, and synchronized dragon data
    // ---------------------------------------------------------------------
    public static final byte CONTROL_STRIKE = 1;
    /**
     * Bit flags packed into the CONTROL_STATE byte; controlStateWithInput sets and clears them,
     * and m_7023_ reads ASCEND and DESCEND to steer a ridden dragon vertically.
     */
    public static final byte CONTROL_ASCEND = 2;
    public static final byte CONTROL_DESCEND = 4;
    public static final int FLIGHT_CHANCE_PER_TICK = 1500;
    /**
     * Every accessor here is registered against this base class, so all subclasses share the same
     * data slots; each one gets its default in m_8097_ and is read and written through f_19804_.
     */
    protected static final EntityDataAccessor<Boolean> SWIMMING = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Fixed id of the equipment armor bonus, so updateAttributes can remove the previous bonus by
     * this id before adding a new one; without the removal each refresh would stack another
     * modifier.
     */
    private static final UUID ARMOR_MODIFIER_UUID = UUID.fromString("556E1665-8B10-40C8-8F9D-CF9B1667F295");
    /**
     * Stays in 0..100 because setHunger clamps; defaults to 50 both in m_8097_ and when a save has
     * no "Hunger" key.
     */
    private static final EntityDataAccessor<Integer> HUNGER = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Raw age in ticks, 24000 per day; getAgeInDays, getDragonStage, getRenderSize and
     * updateAttributes all derive from it, and a client-side change to it triggers a rescale in
     * m_7350_.
     */
    private static final EntityDataAccessor<Integer> AGE_TICKS = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> GENDER = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> SLEEPING = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> FIREBREATHING = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HOVERING = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> FLYING = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> MODEL_DEAD = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> DEATH_STAGE = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds the CONTROL_* bits; bit 1 strike, bit 2 ascend, bit 4 descend.
     */
    private static final EntityDataAccessor<Byte> CONTROL_STATE = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> TACKLE = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> AGINGDISABLED = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Kept in 0..2 by setCommandState.
     */
    private static final EntityDataAccessor<Integer> COMMAND = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DRAGON_PITCH = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> CRYSTAL_BOUND = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Holds "" in place of null, because setCustomPose maps null to the empty string.
     */
    private static final EntityDataAccessor<String> CUSTOM_POSE = SynchedEntityData.m_135353_(PoisonDragonBaseEntity.class, EntityDataSerializers.f_135030_);

    private static final Logger LOGGER = LoggerFactory.getLogger(PoisonDragonBaseEntity.class);

    /**
     * Static and mutable, so these Animation objects are shared by every dragon; getAnimations
     * lists them after NO_ANIMATION.
     */
    public static Animation ANIMATION_FIRECHARGE = Animation.create(30);
    public static Animation ANIMATION_EAT = Animation.create(20);
    public static Animation ANIMATION_SPEAK = Animation.create(20);
    public static Animation ANIMATION_BITE = Animation.create(35);
    public static Animation ANIMATION_SHAKEPREY = Animation.create(65);
    public static Animation ANIMATION_WINGBLAST = Animation.create(50);
    public static Animation ANIMATION_ROAR = Animation.create(40);
    public static Animation ANIMATION_EPIC_ROAR = Animation.create(60);
    public static Animation ANIMATION_TAILWHACK = Animation.create(40);
    public final PoisonDragonType dragonType;
    /**
     * Lower and upper ends of the stat ranges that updateAttributes interpolates over the first
     * 125 days of age.
     */
    public final double minimumDamage;
    public final double maximumDamage;
    public final double minimumHealth;
    public final double maximumHealth;
    public final double minimumSpeed;
    public final double maximumSpeed;
    /**
     * Armor range is not final; the constructor sets it to 1..20 and it can be reassigned
     * afterwards, before the next updateAttributes call reads it.
     */
    public double minimumArmor;
    public double maximumArmor;
    // ---------------------------------------------------------------------
    // Dragon animation state and AI scratch fields
    // ---------------------------------------------------------------------
    public float sitProgress;
    public float prevSitProgress;
    public float sleepProgress;
    public float prevSleepProgress;
    public float hoverProgress;
    public float prevHoverProgress;
    public float flyProgress;
    public float prevFlyProgress;
    public float fireBreathProgress;
    public float diveProgress;
    public float prevDiveProgress;
    public float prevFireBreathProgress;
    public int fireStopTicks;
    public int flyTicks;
    public float modelDeadProgress;
    public float prevModelDeadProgress;
    public float ridingProgress;
    public float tackleProgress;
    public boolean isSwimming;
    public float prevSwimProgress;
    public float swimProgress;
    public int ticksSwiming;
    public int swimCycle;
    /**
     * Indices 0 to 6 are filled each tick by updateDragonAnimationProgress with the values from
     * before that tick's step; the remaining slots are not written here.
     */
    public float[] prevAnimationProgresses = new float[10];
    public boolean isDaytime;
    public int flightCycle;
    public int spacebarTicks;
    /**
     * Each stage row is {start, end} render size; getRenderSize picks row stage−1 and moves across
     * it over 25 days of age.
     */
    public final static float[] growth_stage_1 = new float[]{1F, 3F};
    public final static float[] growth_stage_2 = new float[]{3F, 7F};
    public final static float[] growth_stage_3 = new float[]{7F, 12.5F};
    public final static float[] growth_stage_4 = new float[]{12.5F, 20F};
    public final static float[] growth_stage_5 = new float[]{20F, 30F};
    public float[][] growth_stages = new float[][]{growth_stage_1, growth_stage_2, growth_stage_3, growth_stage_4, growth_stage_5};
    public int walkCycle;
    public int burnProgress;
    public double burnParticleX;
    public double burnParticleY;
    public double burnParticleZ;
    public float prevDragonPitch;
    public boolean usingGroundAttack = true;
    public PoisonDragonAttacks.Air airAttack;
    public PoisonDragonAttacks.Ground groundAttack;
    public PoisonDragonFlightManager flightManager;
    public PoisonDragonAIFlight flightAI;
    public int hoverTicks;
    public int tacklingTicks;
    public int ticksStill;
    public int navigatorType;
    public SimpleContainer dragonInventory;
    /**
     * Rebuilt by m_5757_ as the dragon type name followed by four 0/1 flags for head, chest, legs
     * and feet equipment; the previous string is kept in prevArmorResLoc.
     */
    public String prevArmorResLoc = "0|0|0|0";
    public String armorResLoc = "0|0|0|0";
    public boolean lookingForRoostAIFlag = false;
    /**
     * Starts at −1 so the first scale comparison always differs; resetParts,
     * applyRegisteredPartPhysicalState and m_6210_ keep it equal to the scale the parts were last
     * built for.
     */
    private float lastScale = -1.0F;
    protected int flyHovering;
    protected boolean hasHadHornUse = false;
    protected int fireTicks;
    protected int blockBreakCounter;
    private int animationTick;
    /**
     * The Citadel animation state, read and written through getAnimation, setAnimation and the
     * tick accessors.
     */
    private Animation currentAnimation = NO_ANIMATION;
    private PoisonDragonPartEntity headPart;
    private PoisonDragonPartEntity neckPart;
    private PoisonDragonPartEntity rightWingUpperPart;
    private PoisonDragonPartEntity rightWingLowerPart;
    private PoisonDragonPartEntity leftWingUpperPart;
    private PoisonDragonPartEntity leftWingLowerPart;
    private PoisonDragonPartEntity tail1Part;
    private PoisonDragonPartEntity tail2Part;
    private PoisonDragonPartEntity tail3Part;
    private PoisonDragonPartEntity tail4Part;
    /**
     * Empty until resetParts runs; when filled it holds exactly the ten part fields in head, neck,
     * wings, tail order, and hasMissingOrRemovedPart relies on that length.
     */
    private PoisonDragonPartEntity[] parts = new PoisonDragonPartEntity[0];

    /**
     * The order matters: the flight manager, attack choice and inventory exist before any part is
     * built. Parts are created only on the server, and at scale 1.0 rather than the age-derived
     * scale; m_6210_ or finalizeDragonPhysicalStateAfterSpawn reconfigure them later. The client
     * builds no parts of its own and finds them through getRegisteredParts.
     */
    protected PoisonDragonBaseEntity(EntityType<? extends TamableAnimal> type, Level level, PoisonDragonType dragonType,
                                     double minimumDamage, double maximumDamage,
                                     double minimumHealth, double maximumHealth,
                                     double minimumSpeed, double maximumSpeed) {
        super(type, level);
        this.dragonType = dragonType;
        this.minimumDamage = minimumDamage;
        this.maximumDamage = maximumDamage;
        this.minimumHealth = minimumHealth;
        this.maximumHealth = maximumHealth;
        this.minimumSpeed = minimumSpeed;
        this.maximumSpeed = maximumSpeed;
        this.minimumArmor = 1.0;
        this.maximumArmor = 20.0;
        this.flightManager = new PoisonDragonFlightManager(this);
        randomizeAttacks();
        createInventory();
        if (!level.f_46443_) {
            resetParts(1.0F);
        }
        this.f_19811_ = true;
    }

    /**
     * Lower numbers in a goal selector take precedence; sitting and the flight AI share priority
     * 1, and the two look goals share 8. The flight AI is kept in a field so requestFlightLanding
     * can reach it. The second selector, f_21346_, holds the targeting goals.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        this.flightAI = new PoisonDragonAIFlight(this);
        this.f_21345_.m_25352_(1, flightAI);
        this.f_21345_.m_25352_(4, new PoisonDragonAIOwnerFollow(this));
        this.f_21345_.m_25352_(5, new PoisonDragonAIAttackMelee(this, 1.5D, false));
        this.f_21345_.m_25352_(6, new TemptGoal(this, 1.0D, Ingredient.m_43929_(PDItems.DRAGON_MEAL.get(), PDItems.CREATIVE_DRAGON_MEAL.get()), false));
        this.f_21345_.m_25352_(7, new PoisonDragonAIWander(this, 1.0D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, LivingEntity.class, 6.0F));
        this.f_21345_.m_25352_(8, new PoisonDragonAILookIdle(this));
        this.f_21346_.m_25352_(1, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }

    // Ticks the animation progress and, server-side, the multipart hitboxes.
    @Override
    public void m_8119_() {
        long profileStart = PoisonDragonProfiler.start();
        super.m_8119_();
        // Animation progress advances on both sides, while part work is confined to the server;
        // each profiler start/record pair is nested inside "base.tick", so that total includes
        // both sections.
        long animationStart = PoisonDragonProfiler.start();
        updateDragonAnimationProgress();
        PoisonDragonProfiler.record("base.animationProgress", animationStart);
        if (!m_9236_().f_46443_) {
            long partsStart = PoisonDragonProfiler.start();
            updateParts();
            PoisonDragonProfiler.record("base.updateParts", partsStart);
        }
        PoisonDragonProfiler.record("base.tick", profileStart);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
    }

    private void refreshPartScaleIfNeeded() {
        float scale = getDragonScale();
        if (Math.abs(scale - lastScale) > 0.001F) {
            applyRegisteredPartPhysicalState(scale);
            lastScale = scale;
        }
    }

    /**
     * Every prev field is copied before any progress moves, so after this call each prev value
     * holds the previous tick's value. Each progress then rises toward its cap while its condition
     * holds and falls toward 0 otherwise. For example flyProgress climbs 0.5 per tick to 20 (40
     * ticks) but drops 2 per tick (10 ticks); modelDeadProgress has a down step of 0, so once
     * started it never decreases.
     */
    @SuppressWarnings("deprecation")
    protected void updateDragonAnimationProgress() {
        this.prevDragonPitch = getDragonPitch();
        this.prevFlyProgress = this.flyProgress;
        this.prevHoverProgress = this.hoverProgress;
        this.prevSleepProgress = this.sleepProgress;
        this.prevSitProgress = this.sitProgress;
        this.prevFireBreathProgress = this.fireBreathProgress;
        this.prevModelDeadProgress = this.modelDeadProgress;
        this.prevDiveProgress = this.diveProgress;
        this.prevAnimationProgresses[0] = this.sitProgress;
        this.prevAnimationProgresses[1] = this.sleepProgress;
        this.prevAnimationProgresses[2] = this.hoverProgress;
        this.prevAnimationProgresses[3] = this.flyProgress;
        this.prevAnimationProgresses[4] = this.fireBreathProgress;
        this.prevAnimationProgresses[5] = this.ridingProgress;
        this.prevAnimationProgresses[6] = this.tackleProgress;

        this.flyProgress = approachProgress(this.flyProgress, this.isFlying(), 20F, 0.5F, 2.0F);
        this.hoverProgress = approachProgress(this.hoverProgress, this.isHovering(), 20F, 0.5F, 2.0F);
        this.sleepProgress = approachProgress(this.sleepProgress, this.m_5803_() && !this.isHovering() && !this.isFlying(), 20F, 0.5F, 0.5F);
        this.sitProgress = approachProgress(this.sitProgress, this.m_21827_() && !this.m_5803_(), 20F, 0.5F, 0.5F);
        this.fireBreathProgress = approachProgress(this.fireBreathProgress, this.isBreathingFire(), 10F, 0.5F, 0.5F);
        this.modelDeadProgress = approachProgress(this.modelDeadProgress, this.isModelDead(), 20F, 1F, 0.0F);
        this.tackleProgress = approachProgress(this.tackleProgress, this.isTackling(), 5F, 1F, 1F);
        this.ridingProgress = approachProgress(this.ridingProgress, this.m_20160_(), 20F, 0.5F, 0.5F);

        // The flight cycle keeps turning until both progress values have fallen back to 0; at +2
        // per tick modulo 60 one cycle takes 30 ticks.
        if (this.isFlying() || this.isHovering() || this.flyProgress > 0.0F || this.hoverProgress > 0.0F) {
            this.flightCycle = (this.flightCycle + 2) % 60;
        }

        // The walk cycle advances only on the ground and only when the m_165925_ value of the
        // motion exceeds 0.0001; it wraps every 40 ticks.
        if (!this.isFlying() && !this.isHovering() && this.m_20184_().m_165925_() > 0.0001D) {
            this.walkCycle = (this.walkCycle + 1) % 40;
        }
    }

    /**
     * Steps toward max when active, toward 0 otherwise, never past either bound. Example: current
     * 19.8, active, max 20, up 0.5 gives 20, not 20.3; current 1, inactive, down 2 gives 0.
     */
    protected static float approachProgress(float current, boolean active, float max, float upStep, float downStep) {
        return active ? Math.min(max, current + upStep) : Math.max(0.0F, current - downStep);
    }

    /**
     * Forge's multipart hooks are turned off; the hitbox parts are separate entities added to the
     * world by publishPartsIfNeeded rather than returned from getParts.
     */
    public boolean isMultipartEntity() {
        return false;
    }

    public PartEntity<?>[] getParts() {
        return new PartEntity[0];
    }

    /**
     * Returns the live internal array, not a copy.
     */
    public PoisonDragonPartEntity[] getPoisonParts() {
        return this.parts;
    }

    /**
     * On the server the dragon's own array is the answer. On the client, which builds none, it
     * scans for part entities inside m_20191_ grown by m_82400_(256) and keeps those not flagged
     * by m_213877_ whose parent is this instance or whose parent UUID equals this dragon's UUID,
     * so a part still matches by id when its parent reference differs.
     */
    public PoisonDragonPartEntity[] getRegisteredParts() {
        if (!m_9236_().f_46443_) {
            return this.parts;
        }
        List<PoisonDragonPartEntity> resolved = new ArrayList<>();
        for (PoisonDragonPartEntity part : m_9236_().m_45976_(PoisonDragonPartEntity.class, m_20191_().m_82400_(256.0D))) {
            if (part.m_213877_()) {
                continue;
            }
            Entity parent = part.getParent();
            if (parent == this || this.m_20148_().equals(part.getParentUuidForDebug())) {
                resolved.add(part);
            }
        }
        return resolved.toArray(new PoisonDragonPartEntity[0]);
    }

    /**
     * Compares by identity with this instance's own array only, so parts known to the client just
     * through getRegisteredParts are not matched.
     */
    public boolean isPart(Entity entity) {
        for (PoisonDragonPartEntity part : this.parts) {
            if (part == entity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Old parts are discarded first, so fresh, unpublished entities replace them;
     * publishPartsIfNeeded adds them on the next updateParts. Lengths scale linearly: at scale 2
     * the head gets radius 3.1, offsetY 1.2 and a 1.0 × 0.7 box. The literals here must match
     * applyRegisteredPartPhysicalState and the expected width and height switches, or the stage 4+
     * publication check throws.
     */
    public void resetParts(float scale) {
        removeParts(Entity.RemovalReason.DISCARDED);
        this.headPart = initializeRegisteredPartPhysicalState("head", 1.55F * scale, 0.0F, 0.60F * scale, 0.50F * scale, 0.35F * scale, 1.5F);
        this.neckPart = initializeRegisteredPartPhysicalState("neck", 0.85F * scale, 0.0F, 0.70F * scale, 0.50F * scale, 0.20F * scale, 1.0F);
        this.rightWingUpperPart = initializeRegisteredPartPhysicalState("right_wing_upper", scale, 90.0F, 0.50F * scale, 0.85F * scale, 0.30F * scale, 0.5F);
        this.rightWingLowerPart = initializeRegisteredPartPhysicalState("right_wing_lower", 1.4F * scale, 100.0F, 0.30F * scale, 0.85F * scale, 0.20F * scale, 0.5F);
        this.leftWingUpperPart = initializeRegisteredPartPhysicalState("left_wing_upper", scale, -90.0F, 0.50F * scale, 0.85F * scale, 0.30F * scale, 0.5F);
        this.leftWingLowerPart = initializeRegisteredPartPhysicalState("left_wing_lower", 1.4F * scale, -100.0F, 0.30F * scale, 0.85F * scale, 0.20F * scale, 0.5F);
        this.tail1Part = initializeRegisteredPartPhysicalState("tail_1", -0.75F * scale, 0.0F, 0.60F * scale, 0.35F * scale, 0.35F * scale, 1.0F);
        this.tail2Part = initializeRegisteredPartPhysicalState("tail_2", -1.15F * scale, 0.0F, 0.45F * scale, 0.35F * scale, 0.35F * scale, 1.0F);
        this.tail3Part = initializeRegisteredPartPhysicalState("tail_3", -1.50F * scale, 0.0F, 0.35F * scale, 0.35F * scale, 0.35F * scale, 1.0F);
        this.tail4Part = initializeRegisteredPartPhysicalState("tail_4", -1.95F * scale, 0.0F, 0.25F * scale, 0.45F * scale, 0.30F * scale, 1.5F);
        this.parts = new PoisonDragonPartEntity[]{this.headPart, this.neckPart, this.rightWingUpperPart, this.rightWingLowerPart, this.leftWingUpperPart, this.leftWingLowerPart, this.tail1Part, this.tail2Part, this.tail3Part, this.tail4Part};
        this.lastScale = scale;
    }

    /**
     * The constructor receives the geometry and configureRegisteredPartPhysicalState then runs, so
     * a new part starts with its parent set, positioned via m_20359_ and synced.
     */
    private PoisonDragonPartEntity initializeRegisteredPartPhysicalState(String name, float radius, float angleYaw, float offsetY, float width, float height, float damageMultiplier) {
        PoisonDragonPartEntity part = new PoisonDragonPartEntity(this, name, radius, angleYaw, offsetY, width, height, damageMultiplier);
        configureRegisteredPartPhysicalState(part, name, radius, angleYaw, offsetY, width, height, damageMultiplier);
        return part;
    }

    /**
     * If any slot is empty, removed or the count is not ten, the whole set is rebuilt through
     * resetParts; otherwise the existing instances are reconfigured in place, so parts already in
     * the world keep their identity and only change size.
     */
    private void applyRegisteredPartPhysicalState(float scale) {
        if (hasMissingOrRemovedPart()) {
            resetParts(scale);
            return;
        }
        configureRegisteredPartPhysicalState(this.headPart, "head", 1.55F * scale, 0.0F, 0.60F * scale, 0.50F * scale, 0.35F * scale, 1.5F);
        configureRegisteredPartPhysicalState(this.neckPart, "neck", 0.85F * scale, 0.0F, 0.70F * scale, 0.50F * scale, 0.20F * scale, 1.0F);
        configureRegisteredPartPhysicalState(this.rightWingUpperPart, "right_wing_upper", scale, 90.0F, 0.50F * scale, 0.85F * scale, 0.30F * scale, 0.5F);
        configureRegisteredPartPhysicalState(this.rightWingLowerPart, "right_wing_lower", 1.4F * scale, 100.0F, 0.30F * scale, 0.85F * scale, 0.20F * scale, 0.5F);
        configureRegisteredPartPhysicalState(this.leftWingUpperPart, "left_wing_upper", scale, -90.0F, 0.50F * scale, 0.85F * scale, 0.30F * scale, 0.5F);
        configureRegisteredPartPhysicalState(this.leftWingLowerPart, "left_wing_lower", 1.4F * scale, -100.0F, 0.30F * scale, 0.85F * scale, 0.20F * scale, 0.5F);
        configureRegisteredPartPhysicalState(this.tail1Part, "tail_1", -0.75F * scale, 0.0F, 0.60F * scale, 0.35F * scale, 0.35F * scale, 1.0F);
        configureRegisteredPartPhysicalState(this.tail2Part, "tail_2", -1.15F * scale, 0.0F, 0.45F * scale, 0.35F * scale, 0.35F * scale, 1.0F);
        configureRegisteredPartPhysicalState(this.tail3Part, "tail_3", -1.50F * scale, 0.0F, 0.35F * scale, 0.35F * scale, 0.35F * scale, 1.0F);
        configureRegisteredPartPhysicalState(this.tail4Part, "tail_4", -1.95F * scale, 0.0F, 0.25F * scale, 0.45F * scale, 0.30F * scale, 1.5F);
        this.parts = new PoisonDragonPartEntity[]{this.headPart, this.neckPart, this.rightWingUpperPart, this.rightWingLowerPart, this.leftWingUpperPart, this.leftWingLowerPart, this.tail1Part, this.tail2Part, this.tail3Part, this.tail4Part};
        this.lastScale = scale;
    }

    /**
     * A null part is skipped. The log line is written only when one of the two JVM system
     * properties is set to "true", as read by Boolean.getBoolean.
     */
    private void configureRegisteredPartPhysicalState(PoisonDragonPartEntity part, String name, float radius, float angleYaw, float offsetY, float width, float height, float damageMultiplier) {
        if (part == null) {
            return;
        }
        part.setParent(this);
        part.configure(name, radius, angleYaw, offsetY, width, height, damageMultiplier);
        part.m_20359_(this);
        part.syncWithParent();
        if (Boolean.getBoolean("poison_dragons.phase838_trace") || Boolean.getBoolean("poison_dragons.phase841_trace")) {
            LOGGER.info("PD_PHASE841_PART_PHYSICAL parent={} part={} identity={} id={} uuid={} stage={} scale={} radius={} offsetY={} width={} height={} syncedWidth={} syncedHeight={} dims={}x{} pos={} {} {} aabb={}",
                    this.m_20148_(),
                    name,
                    System.identityHashCode(part),
                    part.m_19879_(),
                    part.m_20148_(),
                    getDragonStage(),
                    getDragonScale(),
                    radius,
                    offsetY,
                    part.m_20205_(),
                    part.m_20206_(),
                    part.getSyncedScaleWidthForDebug(),
                    part.getSyncedScaleHeightForDebug(),
                    part.m_6972_(part.m_20089_()).f_20377_,
                    part.m_6972_(part.m_20089_()).f_20378_,
                    part.m_20185_(), part.m_20186_(), part.m_20189_(), part.m_20191_());
        }
    }

    /**
     * A dragon flagged by m_213877_ or model-dead loses its parts and does no further work.
     * Otherwise the set is repaired first, because applyRegisteredPartPhysicalState rebuilds
     * everything when one part is missing, then each part is synced to the dragon, then any not
     * yet in the world is published.
     */
    public void updateParts() {
        long profileStart = PoisonDragonProfiler.start();
        if (this.m_213877_() || this.isModelDead()) {
            removeParts(Entity.RemovalReason.DISCARDED);
            PoisonDragonProfiler.record("multipart.updateParts", profileStart);
            return;
        }
        if (hasMissingOrRemovedPart()) {
            PoisonDragonProfiler.count("multipart.rescaleOrReset");
            applyRegisteredPartPhysicalState(getDragonScale());
        }
        updatePart(this.headPart);
        updatePart(this.neckPart);
        updatePart(this.rightWingUpperPart);
        updatePart(this.rightWingLowerPart);
        updatePart(this.leftWingUpperPart);
        updatePart(this.leftWingLowerPart);
        updatePart(this.tail1Part);
        updatePart(this.tail2Part);
        updatePart(this.tail3Part);
        updatePart(this.tail4Part);
        publishPartsIfNeeded();
        PoisonDragonProfiler.record("multipart.updateParts", profileStart);
    }

    /**
     * Recomputes attributes and dimensions for the current age, then reapplies part geometry at
     * the current scale even if m_6210_ just did, and syncs every part; the parts are added to the
     * world later by publishPartsIfNeeded.
     */
    public void finalizeDragonPhysicalStateAfterSpawn() {
        updateAttributes();
        this.m_6210_();
        applyRegisteredPartPhysicalState(getDragonScale());
        updatePart(this.headPart);
        updatePart(this.neckPart);
        updatePart(this.rightWingUpperPart);
        updatePart(this.rightWingLowerPart);
        updatePart(this.leftWingUpperPart);
        updatePart(this.leftWingLowerPart);
        updatePart(this.tail1Part);
        updatePart(this.tail2Part);
        updatePart(this.tail3Part);
        updatePart(this.tail4Part);
    }

    /**
     * On the client this returns before the profiler record. Each live part not yet published is
     * re-parented, synced and size-checked before m_7967_; it is marked published only when
     * m_7967_ returns true, so a part the world refuses is tried again on the next tick.
     */
    private void publishPartsIfNeeded() {
        long profileStart = PoisonDragonProfiler.start();
        if (this.m_9236_().f_46443_) {
            return;
        }
        for (PoisonDragonPartEntity part : this.parts) {
            if (part != null && !part.m_213877_() && !part.isPublishedToWorld()) {
                part.setParent(this);
                part.syncWithParent();
                assertRegisteredPartReadyForPublication(part);
                if (Boolean.getBoolean("poison_dragons.phase841_trace")) {
                    LOGGER.info("PD_PHASE841_PART_PUBLISH parent={} part={} identity={} id={} uuid={} stage={} scale={} width={} height={} syncedWidth={} syncedHeight={} dims={}x{}",
                            this.m_20148_(),
                            part.getPartName(),
                            System.identityHashCode(part),
                            part.m_19879_(),
                            part.m_20148_(),
                            getDragonStage(),
                            getDragonScale(),
                            part.m_20205_(),
                            part.m_20206_(),
                            part.getSyncedScaleWidthForDebug(),
                            part.getSyncedScaleHeightForDebug(),
                            part.m_6972_(part.m_20089_()).f_20377_,
                            part.m_6972_(part.m_20089_()).f_20378_);
                }
                if (this.m_9236_().m_7967_(part)) {
                    part.markPublishedToWorld();
                }
            }
        }
        PoisonDragonProfiler.record("multipart.publishPartsIfNeeded", profileStart);
    }

    /**
     * Only dragons at stage 4 or above (75+ days) are checked. Example at 80 days: render size
     * 12.5 + 0.3 × 5 = 14.0, scale 14/3 ≈ 4.667, so tail_4 must be about 2.1 × 1.4 within 0.01. A
     * mismatch throws IllegalStateException, which leaves updateParts and the tick.
     */
    private void assertRegisteredPartReadyForPublication(PoisonDragonPartEntity part) {
        if (getDragonStage() < 4) {
            return;
        }
        float expectedWidth = expectedRegisteredPartWidth(part.getPartName(), getDragonScale());
        float expectedHeight = expectedRegisteredPartHeight(part.getPartName(), getDragonScale());
        float width = part.getSyncedScaleWidthForDebug();
        float height = part.getSyncedScaleHeightForDebug();
        if (Math.abs(width - expectedWidth) > 0.01F || Math.abs(height - expectedHeight) > 0.01F) {
            throw new IllegalStateException("Poison dragon registered part published with stale dimensions: "
                    + "part=" + part.getPartName()
                    + " stage=" + getDragonStage()
                    + " scale=" + getDragonScale()
                    + " expected=" + expectedWidth + "x" + expectedHeight
                    + " actual=" + width + "x" + height
                    + " identity=" + System.identityHashCode(part)
                    + " parent=" + this.m_20148_());
        }
    }

    /**
     * Mirrors the width literals used in resetParts; an unknown name falls back to the head and
     * neck width.
     */
    private float expectedRegisteredPartWidth(String name, float scale) {
        return switch (name) {
            case "head", "neck" -> 0.50F * scale;
            case "right_wing_upper", "right_wing_lower", "left_wing_upper", "left_wing_lower" -> 0.85F * scale;
            case "tail_1", "tail_2", "tail_3" -> 0.35F * scale;
            case "tail_4" -> 0.45F * scale;
            default -> 0.50F * scale;
        };
    }

    /**
     * Mirrors the height literals used in resetParts; an unknown name falls back to 0.35 × scale.
     */
    private float expectedRegisteredPartHeight(String name, float scale) {
        return switch (name) {
            case "head" -> 0.35F * scale;
            case "neck" -> 0.20F * scale;
            case "right_wing_upper", "left_wing_upper" -> 0.30F * scale;
            case "right_wing_lower", "left_wing_lower" -> 0.20F * scale;
            case "tail_4" -> 0.30F * scale;
            case "tail_1", "tail_2", "tail_3" -> 0.35F * scale;
            default -> 0.35F * scale;
        };
    }

    /**
     * Also true for the empty array left by removeParts, which is how a dragon with no parts gets
     * rebuilt on the next updateParts.
     */
    private boolean hasMissingOrRemovedPart() {
        if (this.parts.length != 10) {
            return true;
        }
        for (PoisonDragonPartEntity part : this.parts) {
            if (part == null || part.m_213877_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips null slots and does nothing once the dragon itself is flagged by m_213877_.
     */
    private void updatePart(PoisonDragonPartEntity part) {
        if (part == null || this.m_213877_()) {
            return;
        }
        long profileStart = PoisonDragonProfiler.start();
        part.syncWithParent();
        PoisonDragonProfiler.record("multipart.parentUpdatePart", profileStart);
    }

    /**
     * Each part's collision is cleared before it is removed with the given reason; the array and
     * all ten fields are then emptied, so a second call finds nothing to remove and the next
     * repair sees the set as missing.
     */
    public void removeParts(Entity.RemovalReason reason) {
        for (PoisonDragonPartEntity part : this.parts) {
            if (part != null) {
                part.clearPartCollision();
                part.m_142687_(reason);
            }
        }
        this.parts = new PoisonDragonPartEntity[0];
        this.headPart = null;
        this.neckPart = null;
        this.rightWingUpperPart = null;
        this.rightWingLowerPart = null;
        this.leftWingUpperPart = null;
        this.leftWingLowerPart = null;
        this.tail1Part = null;
        this.tail2Part = null;
        this.tail3Part = null;
        this.tail4Part = null;
    }

    /**
     * After the parts go, the dragon's bounding box is replaced by a zero-size box at its current
     * position, so it no longer occupies any volume.
     */
    public void cleanupCorpseCollision(Entity.RemovalReason reason) {
        removeParts(reason);
        this.m_20153_();
        this.m_20242_(false);
        this.f_19794_ = true;
        this.m_20011_(new AABB(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_20185_(), this.m_20186_(), this.m_20189_()));
    }

    /**
     * On every call f_20919_ is held at 0 and m_21153_(0) is applied; only the first call, while
     * the dragon is not yet model-dead, sets the model-dead flag, clears flying, hovering and fire
     * breath, and discards the parts. Because m_6084_ reports true for a model-dead dragon, the
     * corpse stays until it is removed.
     */
    @Override
    protected void m_6153_() {
        this.f_20919_ = 0;
        this.m_21153_(0.0F);
        if (!this.isModelDead()) {
            this.setModelDead(true);
            this.m_21557_(true);
            this.setFlying(false);
            this.setHovering(false);
            this.setBreathingFire(false);
            this.m_20153_();
            removeParts(Entity.RemovalReason.DISCARDED);
        }
    }

    /**
     * Parts and corpse collision are cleaned up before the superclass removal, and with the same
     * reason, so the parts leave the world together with the dragon.
     */
    @Override
    public void m_142687_(@NotNull Entity.RemovalReason reason) {
        cleanupCorpseCollision(reason);
        super.m_142687_(reason);
    }

    /**
     * setAgeInTicks resizes and refreshes attributes only on the server, so the client does the
     * same here when a new AGE_TICKS value arrives; other keys and server-side calls pass straight
     * through.
     */
    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (!AGE_TICKS.equals(key) || !this.m_9236_().f_46443_) {
            return;
        }

        applyClientScaleSync("synced_age");
    }

    /**
     * Handles a batch of values on the client: if any of them carries the AGE_TICKS id the rescale
     * runs once and the loop stops, so a batch triggers at most one rescale.
     */
    @Override
    public void m_269505_(@NotNull java.util.List<SynchedEntityData.DataValue<?>> dataValues) {
        super.m_269505_(dataValues);
        if (!this.m_9236_().f_46443_) {
            return;
        }

        for (SynchedEntityData.DataValue<?> value : dataValues) {
            if (value.f_252469_() == AGE_TICKS.m_135015_()) {
                applyClientScaleSync("initial_synced_age");
                return;
            }
        }
    }

    /**
     * On the client m_6210_ leaves the parts alone because of its server check, so this refreshes
     * only the dragon's own attributes and size; the trace is gated by a system property.
     */
    private void applyClientScaleSync(String reason) {
        this.updateAttributes();
        this.m_6210_();
        if (Boolean.getBoolean("poison_dragons.phase837_trace")) {
            LOGGER.info("PD_PHASE837_PARENT step={} side=CLIENT id={} uuid={} age={} stage={} renderSize={} scale={} width={} height={} aabb={} pos={} {} {} old={} {} {} parts={}",
                    reason,
                    this.m_19879_(),
                    this.m_20148_(),
                    getAgeInDays(),
                    getDragonStage(),
                    getRenderSize(),
                    getDragonScale(),
                    this.m_20205_(),
                    this.m_20206_(),
                    this.m_20191_(),
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    this.f_19790_,
                    this.f_19791_,
                    this.f_19792_,
                    this.parts.length);
        }
    }

    /**
     * A model-dead dragon counts as alive for m_6084_ until it is flagged by m_213877_, whatever
     * the superclass would answer.
     */
    @Override
    public boolean m_6084_() {
        return this.isModelDead() ? !this.m_213877_() : super.m_6084_();
    }

    /**
     * Being model-dead forces this to true.
     */
    @Override
    public boolean m_21525_() {
        return this.isModelDead() || super.m_21525_();
    }

    public PoisonDragonType getDragonType() {
        return this.dragonType;
    }

    /**
     * The superclass defaults are defined first. A new dragon starts at age 0, which is stage 1
     * with render size 1 and scale 1/3, with hunger 50 and every flag false.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SWIMMING, Boolean.valueOf(false));
        this.f_19804_.m_135372_(HUNGER, 50);
        this.f_19804_.m_135372_(AGE_TICKS, 0);
        this.f_19804_.m_135372_(GENDER, Boolean.valueOf(false));
        this.f_19804_.m_135372_(VARIANT, 0);
        this.f_19804_.m_135372_(SLEEPING, Boolean.valueOf(false));
        this.f_19804_.m_135372_(FIREBREATHING, Boolean.valueOf(false));
        this.f_19804_.m_135372_(HOVERING, Boolean.valueOf(false));
        this.f_19804_.m_135372_(FLYING, Boolean.valueOf(false));
        this.f_19804_.m_135372_(MODEL_DEAD, Boolean.valueOf(false));
        this.f_19804_.m_135372_(DEATH_STAGE, 0);
        this.f_19804_.m_135372_(CONTROL_STATE, (byte) 0);
        this.f_19804_.m_135372_(TACKLE, Boolean.valueOf(false));
        this.f_19804_.m_135372_(AGINGDISABLED, Boolean.valueOf(false));
        this.f_19804_.m_135372_(COMMAND, 0);
        this.f_19804_.m_135372_(DRAGON_PITCH, 0.0F);
        this.f_19804_.m_135372_(CRYSTAL_BOUND, Boolean.valueOf(false));
        this.f_19804_.m_135372_(CUSTOM_POSE, "");
    }

    /**
     * Gender is written under both "Gender" and "Male" with the same value. Only non-empty stacks
     * are saved, each with its slot index as a byte under "Slot".
     */
    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Hunger", this.getHunger());
        tag.m_128405_("AgeTicks", this.getAgeInTicks());
        tag.m_128379_("Gender", this.isMale());
        tag.m_128379_("Male", this.isMale());
        tag.m_128405_("Variant", this.getVariant());
        tag.m_128405_("DeathStage", this.getDeathStage());
        tag.m_128379_("ModelDead", this.isModelDead());
        tag.m_128405_("Command", this.getCommand());
        tag.m_128379_("AgeLocked", this.isAgingDisabled());
        tag.m_128379_("Hovering", this.isHovering());
        tag.m_128379_("Flying", this.isFlying());
        tag.m_128379_("Sleeping", this.m_5803_());
        tag.m_128350_("DragonPitch", this.getDragonPitch());
        if (this.dragonInventory != null) {
            ListTag inventoryTag = new ListTag();
            for (int i = 0; i < this.dragonInventory.m_6643_(); i++) {
                ItemStack stack = this.dragonInventory.m_8020_(i);
                if (!stack.m_41619_()) {
                    CompoundTag itemTag = new CompoundTag();
                    itemTag.m_128344_("Slot", (byte) i);
                    stack.m_41739_(itemTag);
                    inventoryTag.add(itemTag);
                }
            }
            tag.m_128365_("DragonInventory", inventoryTag);
        }
    }

    /**
     * Missing keys fall back: hunger to 50; age to "AgeTicks", then "AgeDays", then "Age", the
     * last two counted in days; gender to "Gender", then "Male", keeping the current value if both
     * are absent. Other flags read as 0 or false when absent, and the setters clamp command and
     * variant.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        this.setHunger(tag.m_128441_("Hunger") ? tag.m_128451_("Hunger") : 50);
        if (tag.m_128441_("AgeTicks")) {
            this.setAgeInTicks(tag.m_128451_("AgeTicks"));
        } else if (tag.m_128441_("AgeDays")) {
            this.setAgeInDays(tag.m_128451_("AgeDays"));
        } else if (tag.m_128441_("Age")) {
            this.setAgeInDays(tag.m_128451_("Age"));
        }
        if (tag.m_128441_("Gender")) {
            this.setGender(tag.m_128471_("Gender"));
        } else if (tag.m_128441_("Male")) {
            this.setGender(tag.m_128471_("Male"));
        }
        this.setVariant(tag.m_128451_("Variant"));
        this.setDeathStage(tag.m_128451_("DeathStage"));
        this.setModelDead(tag.m_128471_("ModelDead"));
        this.setCommandState(tag.m_128451_("Command"));
        this.setAgingDisabled(tag.m_128471_("AgeLocked"));
        this.setHovering(tag.m_128471_("Hovering"));
        this.setFlying(tag.m_128471_("Flying"));
        this.setSleeping(tag.m_128471_("Sleeping"));
        this.setDragonPitch(tag.m_128457_("DragonPitch"));
        // The container is rebuilt before loading so its size follows getContainerSize; items
        // already held are carried over and then overwritten slot by slot.
        this.createInventory();
        // 10 is the NBT compound tag type: the new key is a list of compounds, and the older
        // "Inventory" key is used only when it exists as a list (type 9) and the new list is
        // empty.
        ListTag inventoryTag = tag.m_128437_("DragonInventory", 10);
        if (inventoryTag.isEmpty() && tag.m_128425_("Inventory", 9)) {
            inventoryTag = tag.m_128437_("Inventory", 10);
        }
        for (int i = 0; i < inventoryTag.size(); i++) {
            CompoundTag itemTag = inventoryTag.m_128728_(i);
            // The slot byte is signed, so & 255 maps it to 0..255; indices beyond the container
            // size are dropped.
            int slot = itemTag.m_128445_("Slot") & 255;
            if (slot >= 0 && slot < this.dragonInventory.m_6643_()) {
                this.dragonInventory.m_6836_(slot, ItemStack.m_41712_(itemTag));
            }
        }
    }

    /**
     * Stacks from the previous container are copied slot by slot via m_41777_ up to the smaller of
     * the two sizes, so shrinking from 5 to 3 slots loses slots 3 and 4. The entity registers
     * itself with the new container through m_19164_ as its ContainerListener. As this runs from
     * the constructor, an override of getContainerSize runs before subclass fields are
     * initialised.
     */
    protected void createInventory() {
        SimpleContainer previous = this.dragonInventory;
        this.dragonInventory = new SimpleContainer(this.getContainerSize());
        if (previous != null) {
            int copy = Math.min(previous.m_6643_(), this.dragonInventory.m_6643_());
            for (int i = 0; i < copy; i++) {
                ItemStack stack = previous.m_8020_(i);
                if (!stack.m_41619_()) {
                    this.dragonInventory.m_6836_(i, stack.m_41777_());
                }
            }
        }
        this.dragonInventory.m_19164_(this);
    }

    /**
     * m_6844_ and m_8061_ address slots 0 to 4 directly, so this size is the least those mappings
     * work with.
     */
    public int getContainerSize() {
        return 5;
    }

    /**
     * Out-of-range slots return ItemStack.f_41583_ instead of failing.
     */
    public ItemStack getStorageItem(int slot) {
        return slot >= 0 && slot < this.dragonInventory.m_6643_() ? this.dragonInventory.m_8020_(slot) : ItemStack.f_41583_;
    }

    /**
     * Out-of-range slots are ignored.
     */
    public void setStorageItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < this.dragonInventory.m_6643_()) {
            this.dragonInventory.m_6836_(slot, stack);
        }
    }

    /**
     * Splits up to amount items off the stored stack with m_41620_; when nothing is left the slot
     * is set back to f_41583_. A bad slot or a non-positive amount returns f_41583_ and changes
     * nothing.
     */
    public ItemStack removeStorageItem(int slot, int amount) {
        if (slot < 0 || slot >= this.dragonInventory.m_6643_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack current = this.dragonInventory.m_8020_(slot);
        ItemStack removed = current.m_41620_(amount);
        if (current.m_41619_()) {
            this.dragonInventory.m_6836_(slot, ItemStack.f_41583_);
        }
        return removed;
    }

    public void clearStorageItems() {
        this.dragonInventory.m_6211_();
    }

    /**
     * Runs when the container reports a change: the previous string is saved, the new one is built
     * from the four armor slots, e.g. helmet and chest only gives "<type name>|1|1|0|0", and the
     * attributes, including the armor bonus, are recomputed.
     */
    public void m_5757_(@NotNull Container container) {
        prevArmorResLoc = armorResLoc;
        armorResLoc = this.dragonType.getName() + "|"
                + getArmorOrdinal(this.m_6844_(EquipmentSlot.HEAD)) + "|"
                + getArmorOrdinal(this.m_6844_(EquipmentSlot.CHEST)) + "|"
                + getArmorOrdinal(this.m_6844_(EquipmentSlot.LEGS)) + "|"
                + getArmorOrdinal(this.m_6844_(EquipmentSlot.FEET));
        this.updateAttributes();
    }

    /**
     * Any non-empty stack counts as 1, so the armor bonus goes from 0 to 4 no matter which items
     * are worn.
     */
    public int getArmorOrdinal(ItemStack stack) {
        return stack.m_41619_() ? 0 : 1;
    }

    /**
     * Until dragonInventory exists the superclass storage is used; after that slot 0 is the
     * offhand and slots 1 to 4 are head, chest, legs and feet, so equipment and storage share one
     * container.
     */
    @Override
    @NotNull
    public ItemStack m_6844_(@NotNull EquipmentSlot slot) {
        if (this.dragonInventory == null) {
            return super.m_6844_(slot);
        }
        return switch (slot) {
            case OFFHAND -> this.dragonInventory.m_8020_(0);
            case HEAD -> this.dragonInventory.m_8020_(1);
            case CHEST -> this.dragonInventory.m_8020_(2);
            case LEGS -> this.dragonInventory.m_8020_(3);
            case FEET -> this.dragonInventory.m_8020_(4);
            default -> super.m_6844_(slot);
        };
    }

    /**
     * Writes use the same slot map as m_6844_, so setting equipment also changes the stored
     * inventory.
     */
    @Override
    public void m_8061_(@NotNull EquipmentSlot slot, @NotNull ItemStack stack) {
        if (this.dragonInventory == null) {
            super.m_8061_(slot, stack);
            return;
        }
        switch (slot) {
            case OFFHAND -> this.dragonInventory.m_6836_(0, stack);
            case HEAD -> this.dragonInventory.m_6836_(1, stack);
            case CHEST -> this.dragonInventory.m_6836_(2, stack);
            case LEGS -> this.dragonInventory.m_6836_(3, stack);
            case FEET -> this.dragonInventory.m_6836_(4, stack);
            default -> super.m_8061_(slot, stack);
        }
    }

    public int getCommand() {
        return this.f_19804_.m_135370_(COMMAND);
    }

    public int getCommandState() {
        return this.getCommand();
    }

    /**
     * Clamped to 0..2: 5 becomes 2, −1 becomes 0.
     */
    public void setCommandState(int command) {
        this.f_19804_.m_135381_(COMMAND, Mth.m_14045_(command, 0, 2));
    }

    /**
     * getBlockInViewForFlight uses this to decide whether the m_21534_ position is the anchor for
     * escort flights.
     */
    public abstract boolean hasHome();

    public abstract boolean isFuelingForge();

    public int getHunger() {
        return this.f_19804_.m_135370_(HUNGER);
    }

    /**
     * Clamped to 0..100.
     */
    public void setHunger(int hunger) {
        this.f_19804_.m_135381_(HUNGER, Mth.m_14045_(hunger, 0, 100));
    }

    public int getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }

    /**
     * Clamped to 0..3.
     */
    public void setVariant(int variant) {
        this.f_19804_.m_135381_(VARIANT, Mth.m_14045_(variant, 0, 3));
    }

    public int getAgeInTicks() {
        return this.f_19804_.m_135370_(AGE_TICKS);
    }

    /**
     * Negative ages become 0. On the server the dimensions are refreshed first, which reconfigures
     * the parts if the scale changed, and then the attributes; the client does the same through
     * m_7350_.
     */
    public void setAgeInTicks(int ageTicks) {
        this.f_19804_.m_135381_(AGE_TICKS, Math.max(0, ageTicks));
        if (!this.m_9236_().f_46443_) {
            this.m_6210_();
            this.updateAttributes();
        }
    }

    /**
     * Integer division: 47,999 ticks is still day 1.
     */
    public int getAgeInDays() {
        return this.getAgeInTicks() / 24000;
    }

    /**
     * Negative day counts become 0 before the multiply by 24000.
     */
    public void setAgeInDays(int age) {
        this.setAgeInTicks(Math.max(0, age) * 24000);
    }

    public int getDeathStage() {
        return this.f_19804_.m_135370_(DEATH_STAGE);
    }

    public void setDeathStage(int stage) {
        this.f_19804_.m_135381_(DEATH_STAGE, Math.max(0, stage));
    }

    public boolean isMale() {
        return this.f_19804_.m_135370_(GENDER);
    }

    public void setGender(boolean male) {
        this.f_19804_.m_135381_(GENDER, male);
    }

    public boolean isModelDead() {
        return this.f_19804_.m_135370_(MODEL_DEAD);
    }

    public void setModelDead(boolean modelDead) {
        this.f_19804_.m_135381_(MODEL_DEAD, modelDead);
    }

    public boolean isHovering() {
        return this.f_19804_.m_135370_(HOVERING);
    }

    public void setHovering(boolean hovering) {
        this.f_19804_.m_135381_(HOVERING, hovering);
    }

    public boolean isFlying() {
        return this.f_19804_.m_135370_(FLYING);
    }

    public void setFlying(boolean flying) {
        this.f_19804_.m_135381_(FLYING, flying);
    }

    public boolean isBreathingFire() {
        return this.f_19804_.m_135370_(FIREBREATHING);
    }

    public void setBreathingFire(boolean breathingFire) {
        this.f_19804_.m_135381_(FIREBREATHING, breathingFire);
    }

    public boolean m_5803_() {
        return this.f_19804_.m_135370_(SLEEPING);
    }

    public void setSleeping(boolean sleeping) {
        this.f_19804_.m_135381_(SLEEPING, sleeping);
    }

    public boolean isAgingDisabled() {
        return this.f_19804_.m_135370_(AGINGDISABLED);
    }

    public void setAgingDisabled(boolean agingDisabled) {
        this.f_19804_.m_135381_(AGINGDISABLED, agingDisabled);
    }

    public boolean isTackling() {
        return this.f_19804_.m_135370_(TACKLE);
    }

    public void setTackling(boolean tackling) {
        this.f_19804_.m_135381_(TACKLE, tackling);
    }

    public byte getControlState() {
        return this.f_19804_.m_135370_(CONTROL_STATE);
    }

    public void setControlState(byte controlState) {
        this.f_19804_.m_135381_(CONTROL_STATE, controlState);
    }

    public float getDragonPitch() {
        return this.f_19804_.m_135370_(DRAGON_PITCH);
    }

    public void setDragonPitch(float dragonPitch) {
        this.f_19804_.m_135381_(DRAGON_PITCH, dragonPitch);
    }

    public boolean isCrystalBound() {
        return this.f_19804_.m_135370_(CRYSTAL_BOUND);
    }

    public void setCrystalBound(boolean crystalBound) {
        this.f_19804_.m_135381_(CRYSTAL_BOUND, crystalBound);
    }

    public String getCustomPose() {
        return this.f_19804_.m_135370_(CUSTOM_POSE);
    }

    public void setCustomPose(String customPose) {
        this.f_19804_.m_135381_(CUSTOM_POSE, customPose == null ? "" : customPose);
    }

    /**
     * One stage per 25 days: 0–24 days is stage 1, 25–49 stage 2, 50–74 stage 3, 75–99 stage 4,
     * 100 or more stage 5. Example: 60 days gives stage 3.
     */
    public int getDragonStage() {
        int age = getAgeInDays();
        if (age >= 100) {
            return 5;
        } else if (age >= 75) {
            return 4;
        } else if (age >= 50) {
            return 3;
        } else if (age >= 25) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Moves linearly from the row start to its end over the 25 days of the current stage. Example:
     * 30 days is stage 2, step (7 − 3)/25 = 0.16, factor 5, size 3.8. Stage 5 keeps growing until
     * 125 days, where it reaches 30; past 125 days the row end is returned.
     */
    public float getRenderSize() {
        int stage = getDragonStage() - 1;
        float step = (growth_stages[stage][1] - growth_stages[stage][0]) / 25.0F;
        if (getAgeInDays() > 125) {
            return growth_stages[stage][0] + step * 25.0F;
        }
        return growth_stages[stage][0] + step * getAgeFactor();
    }

    /**
     * Days already spent in the current stage: at 60 days, stage 3, it gives 60 − 50 = 10.
     */
    private int getAgeFactor() {
        if (this.getDragonStage() > 1) {
            return this.getAgeInDays() - (25 * (this.getDragonStage() - 1));
        }
        return this.getAgeInDays();
    }

    /**
     * m_6134_ is the dragon scale, which m_6972_ and m_6210_ both use.
     */
    @Override
    public float m_6134_() {
        return getDragonScale();
    }

    /**
     * Render size divided by 3: a new dragon is 1/3, one of 125 days or more is 10.
     */
    public float getDragonScale() {
        return getRenderSize() / 3.0F;
    }

    /**
     * Projects a point 0.85 × render size out from the centre at the angle f_20883_ + 90° on the
     * horizontal plane, and puts it at 0.65 of the entity height, shifted by half that length
     * times the sine of the pitch. Example: render size 14 puts the head 11.9 blocks out.
     */
    public Vec3 getHeadPosition() {
        float yaw = (this.f_20883_ + 90.0F) * ((float) Math.PI / 180F);
        float pitch = this.m_146909_() * ((float) Math.PI / 180F);
        float length = this.getRenderSize() * 0.85F;
        double x = this.m_20185_() + Mth.m_14089_(yaw) * length;
        double y = this.m_20186_() + this.m_20206_() * 0.65D - Mth.m_14031_(pitch) * length * 0.5D;
        double z = this.m_20189_() + Mth.m_14031_(yaw) * length;
        return new Vec3(x, y, z);
    }

    /**
     * Walks the line from the head position to the target and applies breath at evenly spaced
     * points, both ends included. The distance counts as at least 1, and the sample count is
     * ceil(distance × 2) clamped to 2..48: 10 blocks gives 20 intervals and 21 points; 40 blocks
     * would be 80 but is clamped to 48, so 49 points.
     */
    public void stimulateFire(double x, double y, double z, int syncType) {
        Vec3 head = getHeadPosition();
        double distance = Math.max(1.0D, head.m_82554_(new Vec3(x, y, z)));
        int samples = Mth.m_14045_((int) Math.ceil(distance * 2.0D), 2, 48);
        for (int i = 0; i <= samples; i++) {
            double progress = (double) i / samples;
            applyDragonBreathAt(Mth.m_14139_(progress, head.f_82479_, x), Mth.m_14139_(progress, head.f_82480_, y), Mth.m_14139_(progress, head.f_82481_, z), syncType);
        }
    }

    /**
     * Called once per sample point by stimulateFire; syncType is passed through unchanged.
     */
    protected abstract void applyDragonBreathAt(double x, double y, double z, int syncType);

    public void stimulateFireAt(double x, double y, double z, int syncType) {
        stimulateFire(x, y, z, syncType);
    }

    /**
     * Every pose gets the type's base dimensions from m_20680_ scaled by m_6134_, so the hitbox
     * grows with age.
     */
    public EntityDimensions m_6972_(@NotNull Pose pose) {
        return this.m_6095_().m_20680_().m_20388_(this.m_6134_());
    }

    /**
     * On the server the parts are reconfigured when the scale differs from lastScale, compared
     * exactly as floats; lastScale is updated on both sides so later calls see no change.
     */
    @Override
    public void m_6210_() {
        super.m_6210_();
        float scale = this.m_6134_();
        if (!this.m_9236_().f_46443_ && scale != this.lastScale) {
            applyRegisteredPartPhysicalState(this.getDragonScale());
        }
        this.lastScale = scale;
    }

    /**
     * Age is capped at 125 days and each stat moves linearly from minimum to maximum over that
     * span. Health and damage are rounded to whole numbers; speed and armor are not. Example:
     * health 50..300 at 50 days gives a step of 2 and 150. Each attribute the entity lacks is
     * skipped.
     */
    protected void updateAttributes() {
        double age = Math.min(this.getAgeInDays(), 125.0D);
        double healthStep = (this.maximumHealth - this.minimumHealth) / 125.0D;
        double attackStep = (this.maximumDamage - this.minimumDamage) / 125.0D;
        double speedStep = (this.maximumSpeed - this.minimumSpeed) / 125.0D;
        double armorStep = (this.maximumArmor - this.minimumArmor) / 125.0D;

        if (this.m_21051_(Attributes.f_22276_) != null) {
            this.m_21051_(Attributes.f_22276_).m_22100_(Math.round(this.minimumHealth + healthStep * age));
        }
        if (this.m_21051_(Attributes.f_22281_) != null) {
            this.m_21051_(Attributes.f_22281_).m_22100_(Math.round(this.minimumDamage + attackStep * age));
        }
        if (this.m_21051_(Attributes.f_22279_) != null) {
            this.m_21051_(Attributes.f_22279_).m_22100_(this.minimumSpeed + speedStep * age);
        }
        if (this.m_21051_(Attributes.f_22284_) != null) {
            this.m_21051_(Attributes.f_22284_).m_22100_(this.minimumArmor + armorStep * age);
            // Only the server swaps the equipment bonus: the old modifier is removed by its fixed
            // id and a new additive one of 0 to 4 is added, so the count of worn armor pieces is
            // counted once.
            if (!this.m_9236_().f_46443_) {
                this.m_21051_(Attributes.f_22284_).m_22120_(ARMOR_MODIFIER_UUID);
                this.m_21051_(Attributes.f_22284_).m_22125_(new AttributeModifier(ARMOR_MODIFIER_UUID, "Dragon armor bonus", calculateArmorModifier(), AttributeModifier.Operation.ADDITION));
            }
        }
        if (this.m_21051_(Attributes.f_22277_) != null) {
            this.m_21051_(Attributes.f_22277_).m_22100_(128.0D);
        }
    }

    /**
     * Counts the non-empty armor slots: a full set adds 4 armor, one helmet adds 1.
     */
    protected double calculateArmorModifier() {
        return getArmorOrdinal(this.m_6844_(EquipmentSlot.HEAD))
                + getArmorOrdinal(this.m_6844_(EquipmentSlot.CHEST))
                + getArmorOrdinal(this.m_6844_(EquipmentSlot.LEGS))
                + getArmorOrdinal(this.m_6844_(EquipmentSlot.FEET));
    }

    @Override
    public Animation getAnimation() {
        return this.currentAnimation;
    }

    @Override
    public void setAnimation(Animation animation) {
        this.currentAnimation = animation;
    }

    @Override
    public int getAnimationTick() {
        return this.animationTick;
    }

    @Override
    public void setAnimationTick(int tick) {
        this.animationTick = tick;
    }

    /**
     * Returns a new array on every call, with NO_ANIMATION first.
     */
    @Override
    public Animation[] getAnimations() {
        return new Animation[]{
                NO_ANIMATION,
                ANIMATION_FIRECHARGE,
                ANIMATION_EAT,
                ANIMATION_SPEAK,
                ANIMATION_BITE,
                ANIMATION_SHAKEPREY,
                ANIMATION_WINGBLAST,
                ANIMATION_ROAR,
                ANIMATION_EPIC_ROAR,
                ANIMATION_TAILWHACK
        };
    }

    public UUID getArmorModifierUuid() {
        return ARMOR_MODIFIER_UUID;
    }

    /**
     * Keeps whatever descend bit is already set and updates strike and ascend.
     */
    public byte controlStateWithInput(boolean strike, boolean ascend) {
        return this.controlStateWithInput(strike, ascend, (this.getControlState() & CONTROL_DESCEND) != 0);
    }

    /**
     * Starts from the current synced byte and sets or clears each bit; ascend then clears descend,
     * so ascend wins. Example: current 4 (descend), strike, ascend and descend all true gives 3.
     * The result is only returned, so the caller has to pass it to setControlState.
     */
    public byte controlStateWithInput(boolean strike, boolean ascend, boolean descend) {
        byte state = this.getControlState();
        state = strike ? (byte) (state | CONTROL_STRIKE) : (byte) (state & ~CONTROL_STRIKE);
        state = ascend ? (byte) (state | CONTROL_ASCEND) : (byte) (state & ~CONTROL_ASCEND);
        state = descend ? (byte) (state | CONTROL_DESCEND) : (byte) (state & ~CONTROL_DESCEND);
        if (ascend) {
            state = (byte) (state & ~CONTROL_DESCEND);
        }
        return state;
    }

    /**
     * m_188499_ chooses between the two air attacks; for the ground attack, results 1, 2 and 3 of
     * m_188503_(4) map to tail whip, wing blast and fire, and any other result to bite.
     */
    public void randomizeAttacks() {
        this.airAttack = this.f_19796_.m_188499_() ? PoisonDragonAttacks.Air.TACKLE : PoisonDragonAttacks.Air.HOVER_BLAST;
        this.groundAttack = switch (this.f_19796_.m_188503_(4)) {
            case 1 -> PoisonDragonAttacks.Ground.TAIL_WHIP;
            case 2 -> PoisonDragonAttacks.Ground.WING_BLAST;
            case 3 -> PoisonDragonAttacks.Ground.FIRE;
            default -> PoisonDragonAttacks.Ground.BITE;
        };
    }

    /**
     * Grows 0.05 per stage: 0.35 at stage 1, 0.55 at stage 5.
     */
    public float getFlightSpeedModifier() {
        return 0.3F + this.getDragonStage() * 0.05F;
    }

    /**
     * False when model-dead, when m_21827_ holds (the condition that drives sitProgress), when
     * sleeping, or when m_20160_ holds (the condition that drives ridingProgress).
     */
    public boolean canMove() {
        return !this.isModelDead() && !this.m_21827_() && !this.m_5803_() && !this.m_20160_();
    }

    /**
     * Range is 10 blocks per stage, so 50 at stage 5. Breath is applied along the whole line
     * before the breathing flag is set; a null controller does nothing.
     */
    public void riderShootFire(Entity controller) {
        if (controller == null) {
            return;
        }
        double distance = 10.0D * this.getDragonStage();
        Vec3 target = findRiderBreathTarget(controller, distance);
        this.stimulateFire(target.f_82479_, target.f_82480_, target.f_82481_, 1);
        this.setBreathingFire(true);
    }

    /**
     * The block hit shortens the search range, and the search box around the view ray is widened
     * by 2 + 0.35 × stage. Among living candidates that pass m_6084_, are not the dragon or the
     * controller and are not allies, the one nearest along the ray whose centre lies close enough
     * to it becomes the target; otherwise the block hit point, or the ray end when there is no
     * hit, is returned.
     */
    private Vec3 findRiderBreathTarget(Entity controller, double distance) {
        Vec3 eye = controller.m_20299_(1.0F);
        Vec3 look = controller.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(distance));
        HitResult blockHit = this.rayTraceRider(controller, distance, 1.0F);
        double maxDistance = blockHit == null ? distance : Math.min(distance, eye.m_82554_(blockHit.m_82450_()));
        Vec3 best = blockHit == null ? end : blockHit.m_82450_();
        double bestDistance = maxDistance;
        AABB searchBox = new AABB(eye, eye.m_82549_(look.m_82490_(maxDistance)))
                .m_82400_(2.0D + getDragonStage() * 0.35D);
        for (LivingEntity candidate : m_9236_().m_6443_(LivingEntity.class, searchBox, living ->
                living.m_6084_() && living != this && living != controller && !this.m_7307_(living))) {
            Vec3 center = candidate.m_20182_().m_82520_(0.0D, candidate.m_20206_() * 0.5D, 0.0D);
            Vec3 fromEye = center.m_82546_(eye);
            // The dot product with the look vector is the distance along the ray for a unit-length
            // look vector; candidates behind the eye or past the block hit are skipped.
            double alongRay = fromEye.m_82526_(look);
            if (alongRay < 0.0D || alongRay > maxDistance) {
                continue;
            }
            double offRaySqr = center.m_82557_(eye.m_82549_(look.m_82490_(alongRay)));
            // The allowed distance from the ray is half the width plus 1, at least 1.25: a
            // candidate 0.6 wide gets 1.3, compared squared as 1.69 against offRaySqr.
            double allowed = Math.max(1.25D, candidate.m_20205_() * 0.5D + 1.0D);
            if (offRaySqr <= allowed * allowed && alongRay < bestDistance) {
                bestDistance = alongRay;
                best = center;
            }
        }
        return best;
    }

    /**
     * Clips only against block collider shapes, with fluids ignored, from the controller's eye
     * along its look vector.
     */
    public HitResult rayTraceRider(Entity controller, double distance, float partialTicks) {
        Vec3 eye = controller.m_20299_(partialTicks);
        Vec3 end = eye.m_82549_(controller.m_20154_().m_82490_(distance));
        return controller.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, controller));
    }

    /**
     * A target in an unloaded column counts as blocked; otherwise any clip result from the
     * dragon's own eye to the target other than MISS blocks it.
     */
    public boolean isTargetBlockedForFlight(Vec3 target) {
        if (!this.isFlightColumnLoaded(Mth.m_14107_(target.f_82479_), Mth.m_14107_(target.f_82481_))) {
            return true;
        }
        Vec3 eye = this.m_20299_(1.0F);
        return this.m_9236_().m_45547_(new ClipContext(eye, target, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_6662_() != HitResult.Type.MISS;
    }

    /**
     * True when the dragon is more than 3 blocks above the MOTION_BLOCKING_NO_LEAVES surface at
     * its position, a heightmap that ignores leaves.
     */
    public boolean isOverAirForFlight() {
        BlockPos ground = this.m_9236_().m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, this.m_20183_());
        return this.m_20186_() - ground.m_123342_() > 3.0D;
    }

    /**
     * Tries up to 12 candidates and then the column straight above the dragon, returning null if
     * that fails too. Escort picks use x and z offsets of m_188503_(65) − 32 around the anchor,
     * which is the m_21534_ position when hasHome is true and that position is set, else the
     * dragon's own position. Other picks use a radius from base to 1.75 × base, where base is
     * max(18, 10 + 8 × stage): 18 at stage 1, 50 at stage 5.
     */
    public BlockPos getBlockInViewForFlight(boolean escort) {
        int wander = escort ? 32 : 56;
        BlockPos anchor = this.hasHome() && this.m_21534_() != null ? this.m_21534_() : this.m_20183_();
        double baseRadius = Math.max(18.0D, 10.0D + this.getDragonStage() * 8.0D);
        for (int i = 0; i < 12; i++) {
            double radius = escort ? 8.0D + this.f_19796_.m_188503_(wander)
                    : baseRadius + this.f_19796_.m_188500_() * (baseRadius * 0.75D);
            // The angle is f_20883_ in radians plus π, jittered by up to ±π/2.
            double angle = this.f_20883_ * ((float) Math.PI / 180F) + (float) Math.PI
                    + (this.f_19796_.m_188500_() - 0.5D) * Math.PI;
            int x = escort ? anchor.m_123341_() + this.f_19796_.m_188503_((wander * 2) + 1) - wander
                    : Mth.m_14107_(this.m_20185_() + radius * Math.sin(angle));
            int z = escort ? anchor.m_123343_() + this.f_19796_.m_188503_((wander * 2) + 1) - wander
                    : Mth.m_14107_(this.m_20189_() + radius * Math.cos(angle));
            BlockPos target = this.terrainRelativeFlightPos(x, z);
            if (target != null && this.isValidFlightTarget(Vec3.m_82512_(target))) {
                return target;
            }
        }
        // The fallback's height is still randomised by terrainRelativeFlightPos and must pass the
        // same validity check.
        BlockPos fallback = this.terrainRelativeFlightPos(Mth.m_14107_(this.m_20185_()), Mth.m_14107_(this.m_20189_()));
        return fallback != null && this.isValidFlightTarget(Vec3.m_82512_(fallback)) ? fallback : null;
    }

    /**
     * Samples up to 10 points on a ring around the target: at stage 3 the radius is 18..29 and the
     * preferred altitude 13.5. If none is accepted, the point straight above the target at the
     * preferred altitude is returned without any check.
     */
    public Vec3 getCombatFlightTarget(LivingEntity target) {
        double minRadius = 12.0D + this.getDragonStage() * 2.0D;
        double maxRadius = 20.0D + this.getDragonStage() * 3.0D;
        double preferredAltitude = 6.0D + this.getDragonStage() * 2.5D;
        for (int i = 0; i < 10; i++) {
            double radius = minRadius + this.f_19796_.m_188500_() * (maxRadius - minRadius);
            double angle = this.f_19796_.m_188500_() * ((float) Math.PI * 2.0F);
            int x = Mth.m_14107_(target.m_20185_() + Math.cos(angle) * radius);
            int z = Mth.m_14107_(target.m_20189_() + Math.sin(angle) * radius);
            BlockPos terrainTarget = this.terrainRelativeFlightPos(x, z);
            if (terrainTarget == null) {
                continue;
            }
            // The height is the preferred altitude above the target, raised to the
            // terrain-relative height if that is higher, then kept within 4 to 28 blocks above the
            // target and inside the flight limits.
            int y = Mth.m_14107_(Math.max(target.m_20186_() + preferredAltitude, terrainTarget.m_123342_()));
            y = this.clampFlightY(Mth.m_14045_(y, Mth.m_14107_(target.m_20186_() + 4.0D), Mth.m_14107_(target.m_20186_() + 28.0D)));
            Vec3 candidate = Vec3.m_82512_(new BlockPos(x, y, z));
            double targetDistanceSqr = candidate.m_82557_(target.m_20182_());
            // A candidate is accepted when m_20238_ to it from the dragon exceeds 64, its squared
            // distance to the target is at most 4096 (64 blocks), and it passes
            // isValidFlightTarget.
            if (this.m_20238_(candidate) > 64.0D && targetDistanceSqr <= 4096.0D && this.isValidFlightTarget(candidate)) {
                return candidate;
            }
        }
        return target.m_20182_().m_82520_(0.0D, preferredAltitude, 0.0D);
    }

    /**
     * Horizontal distance is measured with y multiplied by 0; under 30 blocks the dragon is sent
     * to a landing spot near home instead of a cruising point.
     */
    public Vec3 getHomeFlightTarget(BlockPos home) {
        double horizontalDistance = this.m_20182_().m_82542_(1.0D, 0.0D, 1.0D)
                .m_82554_(Vec3.m_82512_(home).m_82542_(1.0D, 0.0D, 1.0D));
        if (horizontalDistance < 30.0D) {
            return Vec3.m_82539_(this.findLandingTargetNear(home));
        }

        // Far trips (over 80 blocks) cruise higher: 36 + 3 × stage, 51 at stage 5; closer ones use
        // 18 + 2 × stage.
        int altitude = horizontalDistance > 80.0D ? 36 + this.getDragonStage() * 3 : 18 + this.getDragonStage() * 2;
        // With the home column unloaded the altitude is added to the home's own y, since no
        // surface can be read; otherwise it is added to the surface height at home.
        if (!this.isFlightColumnLoaded(home.m_123341_(), home.m_123343_())) {
            int y = this.clampFlightY(home.m_123342_() + altitude);
            return Vec3.m_82512_(new BlockPos(home.m_123341_(), y, home.m_123343_()));
        }

        BlockPos surface = this.m_9236_().m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, home);
        int y = this.clampFlightY(surface.m_123342_() + altitude);
        return Vec3.m_82512_(new BlockPos(home.m_123341_(), y, home.m_123343_()));
    }

    /**
     * Does nothing while flightAI is null, which is the case until the goals have been registered.
     */
    public void requestFlightLanding(BlockPos anchor) {
        if (this.flightAI != null) {
            this.flightAI.requestLanding(anchor);
        }
    }

    /**
     * First tries the surface above the anchor, or the dragon's own position if that column is
     * unloaded, then up to 12 random columns within max(4, 2 × stage) blocks of the anchor. If
     * none is valid the first choice is returned anyway, so the result is never null but may not
     * be a valid landing.
     */
    public BlockPos findLandingTargetNear(BlockPos anchor) {
        BlockPos direct = this.isFlightColumnLoaded(anchor.m_123341_(), anchor.m_123343_())
                ? this.m_9236_().m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, anchor)
                : this.m_20183_();
        if (this.isValidLandingPosition(direct)) {
            return direct;
        }

        int radius = Math.max(4, this.getDragonStage() * 2);
        for (int i = 0; i < 12; i++) {
            int x = anchor.m_123341_() + this.f_19796_.m_188503_((radius * 2) + 1) - radius;
            int z = anchor.m_123343_() + this.f_19796_.m_188503_((radius * 2) + 1) - radius;
            if (!this.isFlightColumnLoaded(x, z)) {
                continue;
            }
            BlockPos candidate = this.m_9236_().m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(x, anchor.m_123342_(), z));
            if (this.isValidLandingPosition(candidate)) {
                return candidate;
            }
        }
        return direct;
    }

    /**
     * The target must lie strictly between the level's m_141937_ + 2 and m_151558_ − 2, be in a
     * loaded chunk, have an empty collision shape at its block and the one above, and be reachable
     * by a clear line from the dragon's eye.
     */
    public boolean isValidFlightTarget(Vec3 target) {
        BlockPos pos = BlockPos.m_274446_(target);
        return pos.m_123342_() > this.m_9236_().m_141937_() + 2
                && pos.m_123342_() < this.m_9236_().m_151558_() - 2
                && this.m_9236_().m_46749_(pos)
                && this.m_9236_().m_8055_(pos).m_60812_(this.m_9236_(), pos).m_83281_()
                && this.m_9236_().m_8055_(pos.m_7494_()).m_60812_(this.m_9236_(), pos.m_7494_()).m_83281_()
                && !this.isTargetBlockedForFlight(target);
    }

    /**
     * ground is the block the dragon would stand in: it must be loaded and above m_141937_, the
     * block below must have a sturdy top face, neither block may hold fluid, and max(3, stage + 1)
     * blocks from ground upward must be free of collision, which is 6 at stage 5.
     */
    public boolean isValidLandingPosition(BlockPos ground) {
        if (!this.m_9236_().m_46749_(ground) || ground.m_123342_() <= this.m_9236_().m_141937_()) {
            return false;
        }
        BlockPos support = ground.m_7495_();
        if (!this.m_9236_().m_8055_(support).m_60783_(this.m_9236_(), support, Direction.UP)) {
            return false;
        }
        if (!this.m_9236_().m_6425_(support).m_76178_() || !this.m_9236_().m_6425_(ground).m_76178_()) {
            return false;
        }

        int clearance = Math.max(3, this.getDragonStage() + 1);
        for (int y = 0; y < clearance; y++) {
            BlockPos check = ground.m_6630_(y);
            if (!this.m_9236_().m_8055_(check).m_60812_(this.m_9236_(), check).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Contact means a valid spot plus either m_20096_ or a vertical gap of at most max(2.5, 0.35 ×
     * height): a dragon 10 blocks tall may be 3.5 blocks off.
     */
    public boolean hasFlightLandingContact(BlockPos ground) {
        if (!this.isValidLandingPosition(ground)) {
            return false;
        }
        double verticalDistance = Math.abs(this.m_20186_() - ground.m_123342_());
        return this.m_20096_() || verticalDistance <= Math.max(2.5D, this.m_20206_() * 0.35D);
    }

    public BlockPos getTerrainRelativeFlightTarget(int x, int z) {
        return terrainRelativeFlightPos(x, z);
    }

    /**
     * Returns null for an unloaded column. Otherwise the height is the surface plus 10 + 6 × stage
     * plus a random 0..(6 + 2 × stage): at stage 2 that is 22 to 32 blocks above ground, before
     * the flight limits are applied.
     */
    private BlockPos terrainRelativeFlightPos(int x, int z) {
        if (!this.isFlightColumnLoaded(x, z)) {
            return null;
        }
        BlockPos surface = this.m_9236_().m_5452_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, this.m_20183_().m_123342_(), z));
        int altitudeMin = 10 + this.getDragonStage() * 6;
        int altitudeSpread = 6 + this.getDragonStage() * 2;
        int y = this.clampFlightY(surface.m_123342_() + altitudeMin + this.f_19796_.m_188503_(altitudeSpread + 1));
        return new BlockPos(x, y, z);
    }

    /**
     * The check uses the dragon's own y at the given x and z.
     */
    private boolean isFlightColumnLoaded(int x, int z) {
        return this.m_9236_().m_46805_(new BlockPos(x, this.m_20183_().m_123342_(), z));
    }

    /**
     * The lower limit is m_141937_ + 4; the upper one is the lower of m_151558_ − 8 and the
     * configured maximum flight height.
     */
    private int clampFlightY(int y) {
        int min = this.m_9236_().m_141937_() + 4;
        int max = Math.min(this.m_9236_().m_151558_() - 8, PoisonDragonFrameworkConfig.maxDragonFlightHeight());
        return Mth.m_14045_(y, min, max);
    }

    /**
     * Only a Player controller steers: the dragon takes the player's yaw and half the pitch, and
     * f_20883_ and f_20885_ follow the yaw. Other controllers, or none, fall through to the
     * superclass movement.
     */
    @Override
    public void m_7023_(@NotNull Vec3 travelVector) {
        LivingEntity controller = this.m_6688_();
        if (controller instanceof Player player) {
            this.m_146922_(player.m_146908_());
            this.f_19859_ = this.m_146908_();
            this.m_146926_(player.m_146909_() * 0.5F);
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.f_20883_;
            // Strafe is halved; backward input is cut to a quarter, and zero input stays zero.
            float strafe = player.f_20900_ * 0.5F;
            float forward = player.f_20902_;
            if (forward <= 0.0F) {
                forward *= 0.25F;
            }
            boolean ascending = (this.getControlState() & CONTROL_ASCEND) != 0;
            boolean descending = (this.getControlState() & CONTROL_DESCEND) != 0;

            // Ascending lifts only dragons at stage 3 or above (50+ days); the dragon hovers when
            // it is not moving forward and not descending.
            if (ascending && this.getDragonStage() >= 3) {
                this.setFlying(true);
                this.setHovering(forward <= 0.0F && !descending);
            }

            // On the ground, horizontal motion is multiplied by 0.6 after each move, and gravity
            // pulls the dragon down, so it falls off a ledge.
            if (!this.isFlying() && !this.isHovering()) {
                this.m_7910_((float) this.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_));
                this.m_19920_(this.m_6113_(), new Vec3(strafe, travelVector.f_82480_, forward));
                this.m_6478_(MoverType.SELF, this.m_20184_());
                this.m_20256_(this.m_20184_().m_82542_(0.6D, 1.0D, 0.6D).m_82520_(0.0D, this.m_20068_() ? 0.0D : -0.08D, 0.0D));
            } else {
                this.f_19789_ = 0.0F;
                this.m_20242_(true);
                // Ascend gives 0.42, descend −0.55; with neither, forward flight sinks slowly at
                // −0.015 and standing still holds 0.
                double vertical = ascending ? 0.42D : descending ? -0.55D : (forward > 0.0F ? -0.015D : 0.0D);
                // While f_19862_ is set, vertical input is raised to at least 0.22.
                if (this.f_19862_) {
                    vertical = Math.max(vertical, 0.22D);
                }
                // Air speed comes from the f_22280_ attribute at one fifth, and the motion is then
                // damped by 0.9 on every axis after the move.
                this.m_7910_((float) this.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22280_) * 0.2F);
                this.m_19920_(this.m_6113_(), new Vec3(strafe, vertical, forward));
                this.m_6478_(MoverType.SELF, this.m_20184_());
                this.m_20256_(this.m_20184_().m_82542_(0.9D, 0.9D, 0.9D));
                // Hover is recomputed every ridden airborne tick, so pressing forward switches
                // from hovering to flying.
                this.setHovering(forward <= 0.0F && !descending);
            }
            // Touching ground without ascend clears both flight flags, which returns the next tick
            // to the ground branch.
            if (this.m_20096_() && !ascending) {
                this.setFlying(false);
                this.setHovering(false);
            }
            this.m_267651_(false);
        } else {
            super.m_7023_(travelVector);
        }
    }

    /**
     * Part entities, these dragon parts or any Forge PartEntity, are resolved to their parent.
     * When both this dragon and the resolved entity satisfy m_21824_, they are allies only if this
     * dragon's m_21805_ UUID is non-null and equal to the other's; otherwise they are allies only
     * when the superclass says so.
     */
    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        if (super.m_7307_(entity)) {
            return true;
        }
        // Resolve hitbox parts to their owning entity before the ownership check.
        Entity other = entity;
        if (entity instanceof PoisonDragonPartEntity part && part.getParent() != null) {
            other = part.getParent();
        } else if (entity instanceof PartEntity<?> partEntity && partEntity.getParent() != null) {
            other = partEntity.getParent();
        }
        if (this.m_21824_() && other instanceof TamableAnimal tameable && tameable.m_21824_()) {
            UUID thisOwner = this.m_21805_();
            UUID otherOwner = tameable.m_21805_();
            return thisOwner != null && thisOwner.equals(otherOwner);
        }
        return false;
    }

    /**
     * Allies, including hitbox parts of a same-owner dragon, are rejected before the superclass
     * check runs.
     */
    @Override
    public boolean m_6779_(@NotNull LivingEntity target) {
        return !this.m_7307_(target) && super.m_6779_(target);
    }
}
