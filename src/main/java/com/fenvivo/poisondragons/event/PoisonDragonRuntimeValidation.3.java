package com.fenvivo.poisondragons.event;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeInputBlockEntity;
import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.registry.PDItems;
import com.mojang.authlib.GameProfile;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subscribed on the Forge bus. All state below is static, so it lives across ticks and across runs
 * in one server session.
 */
@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
    private static final Logger LOGGER = LoggerFactory.getLogger(PoisonDragonRuntimeValidation.class);
    private static final UUID OWNER = UUID.fromString("3b61a4b4-8834-4cf0-ad1b-8bb9d751fa22");
    private static final BlockPos DRAGON_POS = new BlockPos(8, 90, 8);
    private static final BlockPos FORGE_POS = new BlockPos(24, 90, 8);
    /**
     * Built from FORGE_POS with Direction.WEST, so moving FORGE_POS moves the input block with it.
     */
    private static final BlockPos FORGE_INPUT_POS = FORGE_POS.m_121945_(Direction.WEST);
    private static final BlockPos FLIGHT_POS = new BlockPos(8, 90, 40);
    private static final BlockPos FLIGHT_TARGET_POS = new BlockPos(56, 90, 40);
    /**
     * The run methods below do their work only when this equals 1. On every other tick they return
     * at once.
     */
    private static int ticks;
    private static PoisonDragonEntity dragon;
    private static LivingEntity flightTarget;
    private static double flightStartY;
    private static int flightRun;
    private static int flightRunStartTick;

    private record StructurePhysicalSample(String path, boolean located, BlockPos locatePos, int surfaceY, String biome, int minY, int maxY, int poisonBlocks, int chests, int dragonCount, String dragonDetails, boolean homeAssigned, int plannedCenterY, int chamberTopY, int cover) {
        /**
         * Placeholder for a structure that was not located. Every count and Y is 0, so any check
         * on located, dragons or chests fails for it.
         */
        static StructurePhysicalSample missing(String path, BlockPos origin) {
            return new StructurePhysicalSample(path, false, origin, 0, "missing", 0, 0, 0, 0, 0, "[]", false, 0, 0, 0);
        }

        String summary() {
            return "path=" + path
                    + " located=" + located + " pos=" + locatePos + " surfaceY=" + surfaceY + " blockY=" + minY + ".." + maxY
                    + " biome=" + biome + " poisonBlocks=" + poisonBlocks + " chests=" + chests
                    + " dragons=" + dragonCount + " dragonDetails=" + dragonDetails
                    + " centerY=" + plannedCenterY + " chamberTopY=" + chamberTopY + " cover=" + cover;
        }
    }

    /**
     * Each call makes a fresh dragon and target. flightStartY is read right after spawning, before
     * any tick, so it is the starting height for this run only.
     */
    private static void startFlightRun(ServerLevel level) {
        flightRunStartTick = ticks;
        // Pre-increment, so the first run is named and logged as run 1.
        dragon = createDragon(level, FLIGHT_POS, "PD Phase4 Flight Dragon " + (++flightRun));
        dragon.m_7105_(false);
        dragon.m_21816_(null);
        dragon.setCommandState(0);
        flightTarget = EntityType.f_20458_.m_20615_(level);
        // The factory can return null. Throwing here stops the run before a null target reaches
        // m_6710_.
        if (flightTarget == null) {
            throw new IllegalStateException("Husk factory returned null during phase4 flight validation");
        }
        // Adding 0.5 on X and Z centres the target in its block. Y stays on the block's lower
        // face.
        flightTarget.m_7678_(
                FLIGHT_TARGET_POS.m_123341_() + 0.5,
                FLIGHT_TARGET_POS.m_123342_(),
                FLIGHT_TARGET_POS.m_123343_() + 0.5,
                0.0F,
                0.0F
        );
        level.m_7967_(flightTarget);
        dragon.m_6710_(flightTarget);
        flightStartY = dragon.m_20186_();
        pass("phase4 flight run " + flightRun + " setup navigator=" + dragon.m_21573_().getClass().getSimpleName()
                + " moveControl=" + dragon.m_21566_().getClass().getSimpleName());
    }

    /**
     * Works when either block entity is missing or of another type. Missing values log as "null",
     * hash 0, -1 for the counters and false for the flags. If coreHash equals connectedCoreHash,
     * the input points at this exact core instance.
     */
    private static void describeForge(ServerLevel level, String context) {
        BlockEntity core = level.m_7702_(FORGE_POS);
        BlockEntity input = level.m_7702_(FORGE_INPUT_POS);
        PoisonDragonforgeBlockEntity forge = core instanceof PoisonDragonforgeBlockEntity f ? f : null;
        PoisonDragonforgeInputBlockEntity inputEntity = input instanceof PoisonDragonforgeInputBlockEntity i ? i : null;
        LOGGER.info(
                "PD_RUNTIME_VALIDATION TRACE forge {} coreBlock={} coreBE={} coreHash={} assembled={} canSmelt={} cookTime={} maxCookTime={} flameTimer={} slot0={} slot1={} slot2={} inputBlock={} inputBE={} inputHash={} connectedCoreHash={}",
                context,
                ForgeRegistries.BLOCKS.getKey(level.m_8055_(FORGE_POS).m_60734_()),
                core == null ? "null" : core.getClass().getSimpleName(),
                core == null ? 0 : System.identityHashCode(core),
                forge != null && forge.assembled(),
                forge != null && forge.canSmelt(),
                forge == null ? -1 : forge.cookTime,
                forge == null ? -1 : forge.getMaxCookTime(),
                forge == null ? -1 : forge.lastDragonFlameTimer,
                forge == null ? "null" : forge.m_8020_(0),
                forge == null ? "null" : forge.m_8020_(1),
                forge == null ? "null" : forge.m_8020_(2),
                ForgeRegistries.BLOCKS.getKey(level.m_8055_(FORGE_INPUT_POS).m_60734_()),
                input == null ? "null" : input.getClass().getSimpleName(),
                input == null ? 0 : System.identityHashCode(input),
                inputEntity == null || inputEntity.getConnectedCore() == null ? 0 : System.identityHashCode(inputEntity.getConnectedCore())
        );
    }

    /**
     * Does all of its work in one tick. Old validation entities are cleared before the area is
     * prepared, so leftovers from an earlier run cannot be picked up as targets.
     */
    private static void runIafCompat(MinecraftServer minecraftServer) {
        ServerLevel level = minecraftServer.m_129783_();
        if (ticks != 1) {
            return;
        }
        cleanup(level);
        cleanupIceAndFireValidationEntities(level);
        prepareArea(level);
        check(ModList.get().isLoaded("iceandfire"), "iaf compat runtime has Ice & Fire loaded");
        // The load state is tested again here, so the run ends before requiredItem is asked for
        // items of a mod that is not loaded.
        if (!ModList.get().isLoaded("iceandfire")) {
            finish();
            return;
        }
        FakePlayer owner = FakePlayerFactory.get(level, new GameProfile(OWNER, "PDIafOwner"));
        owner.m_7678_(DRAGON_POS.m_123341_(), DRAGON_POS.m_123342_(), DRAGON_POS.m_123343_(), 0.0F, 0.0F);
        // The fake owner is only added to the level for the duration of the checks
        boolean addedOwner = false;
        // The owner is added only if it is not already in the level. addedOwner makes sure the
        // finally block removes only an owner this run added.
        if (!level.m_6907_().contains(owner)) {
            level.m_8834_(owner);
            addedOwner = true;
        }
        try {
            runIafSameOwnerValidation(level, owner);
            runIafMealAndStaffValidation(level, owner);
            runPoisonMealOnIafValidation(level, owner);
            runPoisonStaffOnIafValidation(level, owner);
            runIafArmorOnPoisonValidation(level, owner);
            runPoisonArmorOnIafValidation(level, owner);
            // Reached only when every validation returns. If one throws, this call and finish()
            // are skipped, but the finally block still removes the owner.
            minecraftServer.m_195514_(false, true, false);
        } finally {
            if (addedOwner) {
                level.m_143261_(owner, Entity.RemovalReason.DISCARDED);
            }
        }
        finish();
    }

    /**
     * A smaller set than runIafCompat. It leaves out the Ice and Fire meal and staff on a Poison
     * dragon and the Ice and Fire armor on a Poison dragon.
     */
    private static void runIafCeCompat(MinecraftServer minecraftServer) {
        ServerLevel level = minecraftServer.m_129783_();
        if (ticks != 1) {
            return;
        }
        cleanup(level);
        cleanupIceAndFireValidationEntities(level);
        prepareArea(level);
        check(ModList.get().isLoaded("iceandfire"), "iaf ce compat runtime has IceAndFireCE loaded as iceandfire");
        if (!ModList.get().isLoaded("iceandfire")) {
            finish();
            return;
        }
        FakePlayer owner = FakePlayerFactory.get(level, new GameProfile(OWNER, "PDIafCeOwner"));
        owner.m_7678_(DRAGON_POS.m_123341_(), DRAGON_POS.m_123342_(), DRAGON_POS.m_123343_(), 0.0F, 0.0F);
        boolean addedOwner = false;
        if (!level.m_6907_().contains(owner)) {
            level.m_8834_(owner);
            addedOwner = true;
        }
        try {
            runIafSameOwnerValidation(level, owner);
            runPoisonMealOnIafValidation(level, owner);
            runPoisonStaffOnIafValidation(level, owner);
            runPoisonArmorOnIafValidation(level, owner);
            minecraftServer.m_195514_(false, true, false);
        } finally {
            if (addedOwner) {
                level.m_143261_(owner, Entity.RemovalReason.DISCARDED);
            }
        }
        finish();
    }

    private static void runPhase8CaveSample(MinecraftServer minecraftServer) {
        ServerLevel level = minecraftServer.m_129783_();
        if (ticks != 1) {
            return;
        }
        // Both structure flags are switched on before sampling. This method never switches them
        // back off.
        PoisonDragonConfig.ENABLE_POISON_DRAGON_CAVES.set(true);
        PoisonDragonConfig.ENABLE_POISON_DRAGON_ROOSTS.set(true);
        StructurePhysicalSample cave = physicalStructureSample(level, "poison_dragon_cave",
                phase8Origin(level.m_7328_()), 512, true);
        check(cave.located(), "phase8 cave sample located seed=" + level.m_7328_());
        // The range is inclusive at both ends: a center of -16 or 16 passes.
        check(cave.plannedCenterY() >= -16 && cave.plannedCenterY() <= 16,
                "phase8 cave sample center within -16..16 seed=" + level.m_7328_() + " center=" + cave.plannedCenterY());
        check(cave.cover() >= 8,
                "phase8 cave sample major chamber has surface cover seed=" + level.m_7328_() + " cover=" + cave.cover());
        check(cave.dragonCount() > 0,
                "phase8 cave sample spawned dragon seed=" + level.m_7328_() + " count=" + cave.dragonCount());
        check(cave.homeAssigned(), "phase8 cave sample dragon has home seed=" + level.m_7328_());
        check(cave.chests() > 0, "phase8 cave sample has loot seed=" + level.m_7328_() + " chests=" + cave.chests());
        pass("phase8 cave sample seed=" + level.m_7328_() + " " + cave.summary());
        minecraftServer.m_195514_(false, true, false);
        finish();
    }

    private static void ownPoisonDragon(PoisonDragonEntity dragon, Player owner) {
        // m_21828_ runs first and the UUID is then set explicitly. The check confirms that
        // m_21805_ reports the fake player's UUID.
        dragon.m_21828_(owner);
        dragon.m_21816_(owner.m_20148_());
        check(owner.m_20148_().equals(dragon.m_21805_()),
                "iaf compat Poison dragon UUID-owned by fake player uuid=" + owner.m_20148_()
                        + " dragonOwner=" + dragon.m_21805_());
    }

    private static void runIafSameOwnerValidation(ServerLevel level, Player owner) {
        // Each pair gets its own spot along X at Z+160, 20 blocks apart. The two Poison dragons
        // after them sit 8 apart, at X+60 and X+68.
        validateSameOwnerPair(level, owner, "fire_dragon", DRAGON_POS.m_7918_(0, 0, 160));
        validateSameOwnerPair(level, owner, "ice_dragon", DRAGON_POS.m_7918_(20, 0, 160));
        validateSameOwnerPair(level, owner, "lightning_dragon", DRAGON_POS.m_7918_(40, 0, 160));

        PoisonDragonEntity poisonA = createDragon(level, DRAGON_POS.m_7918_(60, 0, 160), "PD IAF Poison A");
        PoisonDragonEntity poisonB = createDragon(level, DRAGON_POS.m_7918_(68, 0, 160), "PD IAF Poison B");
        poisonA.m_21816_(owner.m_20148_());
        poisonB.m_21816_(owner.m_20148_());
        // Each dragon targets the other, so both directions of the same-owner cancel are tested at
        // once.
        forceTarget(poisonA, poisonB);
        forceTarget(poisonB, poisonA);
        forceTickValidationEntity(poisonA, 10);
        forceTickValidationEntity(poisonB, 10);
        check(poisonA.m_5448_() != poisonB && poisonB.m_5448_() != poisonA,
                "iaf compat Poison + Poison same owner reciprocal targeting canceled poisonTarget="
                        + entityName(poisonA.m_5448_()) + " otherTarget=" + entityName(poisonB.m_5448_()));

        PoisonDragonEntity differentPoison = createDragon(level, DRAGON_POS.m_7918_(84, 0, 160), "PD IAF Different Owner Poison");
        // This control uses a UUID other than OWNER. Its targets are only logged through pass,
        // never checked.
        LivingEntity differentFire = createIafDragon(level, "fire_dragon", DRAGON_POS.m_7918_(92, 0, 160), UUID.fromString("4fd99753-fbb9-4aa3-b077-8eb8ecff0002"));
        differentPoison.m_21816_(owner.m_20148_());
        forceTarget(differentPoison, differentFire);
        forceTarget(differentFire, differentPoison);
        pass("iaf compat different-owner control poisonOwner=" + differentPoison.m_21805_()
                + " fireOwner=" + readOwnerUuid(differentFire)
                + " poisonTarget=" + entityName(differentPoison.m_5448_())
                + " fireTarget=" + entityName(mobTarget(differentFire)));
    }

    private static void validateSameOwnerPair(ServerLevel level, Player owner, String iafDragonPath, BlockPos pos) {
        // Floors are cleared at pos and at pos+8 on X, where the two dragons are spawned.
        prepareCompatDragonFloor(level, pos);
        prepareCompatDragonFloor(level, pos.m_7918_(8, 0, 0));
        PoisonDragonEntity poison = createDragon(level, pos, "PD IAF Poison " + iafDragonPath);
        poison.m_21816_(owner.m_20148_());
        LivingEntity iafDragon = createIafDragon(level, iafDragonPath, pos.m_7918_(8, 0, 0), owner.m_20148_());
        poison.m_20242_(true);
        iafDragon.m_20242_(true);
        // Velocity is zeroed before the settling ticks and again after them, so drift from
        // settling does not carry into the targeting phase.
        poison.m_20256_(Vec3.f_82478_);
        iafDragon.m_20256_(Vec3.f_82478_);
        forceTickValidationEntity(poison, 20);
        forceTickValidationEntity(iafDragon, 20);
        poison.m_20256_(Vec3.f_82478_);
        iafDragon.m_20256_(Vec3.f_82478_);
        // Health is sampled after settling, so damage taken while settling is not counted. The
        // check at the end uses >=, so healing still passes.
        float poisonBefore = poison.m_21223_();
        float iafBefore = iafDragon.m_21223_();
        forceTarget(poison, iafDragon);
        forceTarget(iafDragon, poison);
        forceTickValidationEntity(poison, 20);
        forceTickValidationEntity(iafDragon, 20);
        LivingEntity poisonTarget = poison.m_5448_();
        LivingEntity iafTarget = mobTarget(iafDragon);
        check(poisonTarget != iafDragon,
                "iaf compat Poison + " + iafDragonPath + " same owner poison target canceled actual="
                        + entityName(poisonTarget));
        check(iafTarget != poison,
                "iaf compat " + iafDragonPath + " + Poison same owner reciprocal target canceled actual="
                        + entityName(iafTarget));
        check(poison.m_21223_() >= poisonBefore && iafDragon.m_21223_() >= iafBefore,
                "iaf compat Poison + " + iafDragonPath + " same owner no damage poison="
                        + poison.m_21223_() + "/" + poisonBefore + " iaf=" + iafDragon.m_21223_() + "/" + iafBefore);
    }

    private static void prepareCompatDragonFloor(ServerLevel level, BlockPos center) {
        // Example: a center of (8, 90, 168) gives a 9x9 floor at Y 89, X 4..12 and Z 164..172.
        // Above it, a 9x7x9 box of air covers Y 90..96.
        for (BlockPos floor : BlockPos.m_121940_(center.m_7918_(-4, -1, -4), center.m_7918_(4, -1, 4))) {
            level.m_46597_(floor, Blocks.f_50440_.m_49966_());
        }
        for (BlockPos air : BlockPos.m_121940_(center.m_7918_(-4, 0, -4), center.m_7918_(4, 6, 4))) {
            level.m_46597_(air, Blocks.f_50016_.m_49966_());
        }
    }

    private static void runIafMealAndStaffValidation(ServerLevel level, FakePlayer owner) {
        PoisonDragonEntity mealDragon = createDragon(level, DRAGON_POS.m_7918_(0, 0, 184), "PD IAF Meal Dragon");
        ownPoisonDragon(mealDragon, owner);
        mealDragon.setAgeInDays(75);
        Item dragonMeal = requiredItem("iceandfire", "dragon_meal");
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(dragonMeal, 16));
        int ageBefore = mealDragon.getAgeInDays();
        int uses = 0;
        int mounts = 0;
        // Four uses from a stack of 16 should leave 12. Any mount is undone right away, so each
        // interaction starts unmounted.
        for (int i = 0; i < 4; i++) {
            InteractionResult result = mealDragon.m_6071_(owner, InteractionHand.MAIN_HAND);
            if (result.m_19077_()) {
                uses++;
            }
            if (owner.m_20202_() == mealDragon) {
                mounts++;
                owner.m_8127_();
            }
        }
        check(uses == 4, "iaf compat real dragon meal interactions consumed uses=" + uses);
        check(owner.m_21120_(InteractionHand.MAIN_HAND).m_41613_() == 12,
                "iaf compat real dragon meal decremented stack remaining=" + owner.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        check(mealDragon.getAgeInDays() > ageBefore,
                "iaf compat real dragon meal grows dragon before=" + ageBefore + " after=" + mealDragon.getAgeInDays());
        check(mounts == 0, "iaf compat real dragon meal caused zero accidental mounts mounts=" + mounts);
        owner.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // Control case: with the meal removed, an empty hand must still mount, which shows the
        // meal path did not block mounting.
        InteractionResult mount = mealDragon.m_6071_(owner, InteractionHand.MAIN_HAND);
        check(mount.m_19077_() && owner.m_20202_() == mealDragon, "iaf compat empty hand still mounts after meal test");
        owner.m_8127_();

        PoisonDragonEntity staffDragon = createDragon(level, DRAGON_POS.m_7918_(24, 0, 184), "PD IAF Staff Dragon");
        ownPoisonDragon(staffDragon, owner);
        Item staff = requiredItem("iceandfire", "dragon_stick");
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(staff));
        // On a Poison dragon the staff is expected to step through 0, 1, 2 from its starting
        // state.
        int[] expected = {0, 1, 2};
        for (int value : expected) {
            InteractionResult result = staffDragon.m_6071_(owner, InteractionHand.MAIN_HAND);
            check(result.m_19077_() && staffDragon.getCommandState() == value,
                    "iaf compat command staff cycles to " + value + " actual=" + staffDragon.getCommandState());
        }
        // Set to 1, which is not where the loop stopped (2), so the NBT read-back reflects this
        // write and not the cycled state.
        staffDragon.setCommandState(1);
        CompoundTag tag = new CompoundTag();
        staffDragon.m_7380_(tag);
        check(tag.m_128451_("Command") == 1, "iaf compat command staff command persists in NBT command=" + tag.m_128451_("Command"));
    }

    private static void runPoisonStaffOnIafValidation(ServerLevel level, FakePlayer owner) {
        validatePoisonStaffOnIafDragon(level, owner, "fire_dragon", DRAGON_POS.m_7918_(144, 0, 184));
        validatePoisonStaffOnIafDragon(level, owner, "ice_dragon", DRAGON_POS.m_7918_(168, 0, 184));
        validatePoisonStaffOnIafDragon(level, owner, "lightning_dragon", DRAGON_POS.m_7918_(192, 0, 184));
    }

    private static void validatePoisonStaffOnIafDragon(ServerLevel level, FakePlayer owner, String dragonPath, BlockPos pos) {
        LivingEntity dragon = createIafDragon(level, dragonPath, pos, owner.m_20148_());
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(PDItems.POISON_DRAGON_STAFF.get(), 1));
        // Ice and Fire dragons are expected to go 1, 2, 0 under the Poison staff. readInt returns
        // -1 when it cannot read the command, and -1 fails every step.
        int[] expected = {1, 2, 0};
        for (int expectedCommand : expected) {
            int before = readInt(dragon, "getCommand", -1);
            // The event is posted straight onto the Forge bus. To pass, the event must be canceled
            // with a SUCCESS result and also leave the expected command.
            PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(owner, InteractionHand.MAIN_HAND, dragon);
            MinecraftForge.EVENT_BUS.post(event);
            int after = readInt(dragon, "getCommand", -1);
            check(event.isCanceled() && event.getCancellationResult() == InteractionResult.SUCCESS,
                    "iaf compat Poison staff event consumed target=" + dragonPath + " before=" + before + " after=" + after);
            check(after == expectedCommand,
                    "iaf compat Poison staff command state target=" + dragonPath + " expected=" + expectedCommand + " actual=" + after);
        }
    }

}
