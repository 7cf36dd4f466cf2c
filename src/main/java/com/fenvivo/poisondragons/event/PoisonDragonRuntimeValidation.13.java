package com.fenvivo.poisondragons.event;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeInputBlockEntity;
import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.entity.PoisonDragonEggEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonPartEntity;
import com.fenvivo.poisondragons.item.PoisonDragonHornItem;
import com.fenvivo.poisondragons.registry.PDBlocks;
import com.fenvivo.poisondragons.registry.PDEntities;
import com.fenvivo.poisondragons.registry.PDItems;
import com.mojang.authlib.GameProfile;
import java.util.Comparator;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Runtime validation helpers: building and spawning dragons, eggs and forge blocks,
 * preparing and clearing the test area, checking dragon state and corpse harvesting,
 * and logging pass and fail results.
 */
@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
    private static final Logger LOGGER = LoggerFactory.getLogger(PoisonDragonRuntimeValidation.class);
    private static final UUID OWNER = UUID.fromString("3b61a4b4-8834-4cf0-ad1b-8bb9d751fa22");
    private static final BlockPos DRAGON_POS = new BlockPos(8, 90, 8);
    private static final BlockPos EGG_POS = new BlockPos(16, 90, 8);
    private static final BlockPos FORGE_POS = new BlockPos(24, 90, 8);
    private static final BlockPos FORGE_INPUT_POS = FORGE_POS.m_121945_(Direction.WEST);
    private static final BlockPos FLIGHT_POS = new BlockPos(8, 90, 40);
    private static final BlockPos FLIGHT_TARGET_POS = new BlockPos(56, 90, 40);
    private static final BlockPos PARTIAL_CORPSE_POS = new BlockPos(8, 90, 72);
    private static final BlockPos RIDING_POS = new BlockPos(8, 90, 104);
    private static final BlockPos RIDER_TARGET_POS = new BlockPos(8, 90, 124);
    private static MinecraftServer server;
    private static String mode;
    private static int failures;
    private static PoisonDragonEntity dragon;
    private static void validateCorpseStage(ServerLevel level, int age, int expectedStage, BlockPos corpsePos) {
        PoisonDragonEntity corpse = createCorpse(level, age, corpsePos, "PD Corpse Stage " + expectedStage);
        check(corpse.getDragonStage() == expectedStage && corpse.isModelDead(), "stage " + expectedStage + " corpse exists at expected scale=" + corpse.m_6134_());
        check(worldPartCount(level, corpse) == 0, "stage " + expectedStage + " corpse has no multipart hitboxes");
        // The number of harvest steps is the corpse age divided by five (integer division), capped
        // at 25. For example, age 100 gives 20, age 4 gives 0 and age 200 gives 25. A result of 0
        // takes the early branch below.
        int expectedDeathStages = Math.min(corpse.getAgeInDays() / 5, 25);
        // This branch returns early, so the advance check, the loop and the final-cleanup check
        // never run for a corpse whose step count is 0.
        if (expectedDeathStages == 0) {
            FakePlayer fakePlayer = FakePlayerFactory.get(level, new GameProfile(OWNER, "PDValidator"));
            corpse.m_7111_(fakePlayer, Vec3.f_82478_, InteractionHand.MAIN_HAND);
            check(corpse.getDeathStage() == 0 && !corpse.m_213877_(), "stage 1 corpse is not harvestable with current death-stage formula");
            corpse.m_146870_();
            return;
        }
        // The profile uses OWNER, the same UUID that createDragon hands to the dragon. Both
        // branches build it the same way.
        FakePlayer fakePlayer = FakePlayerFactory.get(level, new GameProfile(OWNER, "PDValidator"));
        // Only this branch sets the fake player's main hand before the harvest calls.
        fakePlayer.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        int oldDeathStage = corpse.getDeathStage();
        corpse.m_7111_(fakePlayer, Vec3.f_82478_, InteractionHand.MAIN_HAND);
        check(corpse.getDeathStage() > oldDeathStage, "stage " + expectedStage + " corpse harvest advances");
        int interactions = 0;
        // Post-increment compares the count before raising it, so this makes at most
        // expectedDeathStages + 4 further calls after the first one. If the end condition is never
        // reached, the loop stops instead of spinning, and the check below logs a failure.
        while (!corpse.m_213877_() && interactions++ < expectedDeathStages + 4) {
            corpse.m_7111_(fakePlayer, Vec3.f_82478_, InteractionHand.MAIN_HAND);
        }
        check(corpse.m_213877_(), "stage " + expectedStage + " corpse reaches final cleanup");
    }

    private static PoisonDragonEntity createCorpse(ServerLevel level, int age, BlockPos corpsePos, String name) {
        PoisonDragonEntity corpse = createDragon(level, corpsePos, name);
        corpse.setAgeInDays(age);
        corpse.setModelDead(true);
        corpse.m_21153_(0.0f);
        corpse.m_21557_(true);
        corpse.setFlying(false);
        corpse.setHovering(false);
        corpse.setBreathingFire(false);
        // Needed for the check in validateCorpseStage that the corpse has no part entities in the
        // world.
        corpse.removeParts(Entity.RemovalReason.DISCARDED);
        return corpse;
    }

    private static boolean nearly(double a, double b) {
        return Math.abs(a - b) < 1.0E-6;
    }

    /**
     * The fixed values set here are the ones checkDragonState expects: age 100 (stage 5), variant
     * 2, male, command state 2, home at the spawn position, 7 bones in slot 0, and the four armor
     * pieces.
     */
    private static PoisonDragonEntity createDragon(ServerLevel level, BlockPos pos, String name) {
        PoisonDragonEntity validationDragon = PDEntities.POISON_DRAGON.get().m_20615_(level);
        if (validationDragon == null) {
            throw new IllegalStateException("Poison dragon factory returned null");
        }
        validationDragon.m_7678_((double)pos.m_123341_() + 0.5, pos.m_123342_(), (double)pos.m_123343_() + 0.5, 180.0f, 0.0f);
        validationDragon.m_6593_(Component.m_237113_(name));
        validationDragon.setAgeInDays(100);
        validationDragon.setVariant(2);
        validationDragon.setGender(true);
        validationDragon.m_7105_(true);
        validationDragon.m_21816_(OWNER);
        validationDragon.setCommandState(2);
        validationDragon.m_21446_(pos, 64);
        validationDragon.setHasHome(true);
        validationDragon.m_21530_();
        validationDragon.m_8061_(EquipmentSlot.HEAD, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get()));
        validationDragon.m_8061_(EquipmentSlot.CHEST, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_NECK.get()));
        validationDragon.m_8061_(EquipmentSlot.LEGS, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_BODY.get()));
        validationDragon.m_8061_(EquipmentSlot.FEET, new ItemStack(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get()));
        validationDragon.setStorageItem(0, new ItemStack(PDItems.POISON_DRAGON_BONE.get(), 7));
        // Ten below the m_21233_() value, but never under 1.0. For example, 200 gives 190 and 8
        // gives 1.0.
        validationDragon.m_21153_(Math.max(1.0f, validationDragon.m_21233_() - 10.0f));
        validationDragon.finalizeDragonPhysicalStateAfterSpawn();
        // updateParts runs only after the dragon is in the level.
        // finalizeDragonPhysicalStateAfterSpawn runs before it is added.
        level.m_7967_(validationDragon);
        validationDragon.updateParts();
        return validationDragon;
    }

    private static PoisonDragonEntity roundTripHornStyle(ServerLevel level, PoisonDragonEntity source, int cycle) {
        check(source != null, "horn cycle " + cycle + " source exists");
        ItemStack horn = new ItemStack(PDItems.POISON_DRAGON_HORN.get());
        PoisonDragonHornItem.storeDragon(horn, source);
        CompoundTag tag = horn.m_41783_();
        // 10 and 9 are the NBT type ids for a compound tag and a list tag.
        check(tag != null && tag.m_128425_("EntityTag", 10), "horn cycle " + cycle + " stored EntityTag");
        check(tag != null && tag.m_128469_("EntityTag").m_128425_("DragonInventory", 9), "horn cycle " + cycle + " stored DragonInventory");
        source.m_146870_();
        PoisonDragonEntity released = PDEntities.POISON_DRAGON.get().m_20615_(level);
        if (released == null) {
            throw new IllegalStateException("Poison dragon factory returned null during horn cycle");
        }
        // Assumes the tag is present. The checks above only log and never stop the run, so a null
        // tag throws here.
        released.m_20258_(tag.m_128469_("EntityTag"));
        // Each cycle is shifted by its cycle number on x and z. For example, cycle 3 lands at
        // (11.5, 90, 11.5). Home is not set here, so checkDragonState only sees DRAGON_POS as home
        // if it came from the stored tag.
        released.m_7678_((double)DRAGON_POS.m_123341_() + 0.5 + (double)cycle, DRAGON_POS.m_123342_(), (double)DRAGON_POS.m_123343_() + 0.5 + (double)cycle, 180.0f, 0.0f);
        released.m_21530_();
        level.m_7967_(released);
        check(!source.m_20148_().equals(released.m_20148_()), "horn cycle " + cycle + " releases with a new UUID");
        // Counts only entities named "PD Runtime Dragon" inside area(). With the source gone,
        // exactly the released copy should match.
        check(worldDragonCount(level) == 1, "horn cycle " + cycle + " leaves one named runtime dragon");
        return released;
    }

    private static void checkDragonState(PoisonDragonEntity validationDragon, String context) {
        check(validationDragon != null, context + ": dragon exists");
        if (validationDragon == null) {
            return;
        }
        check(validationDragon.m_6095_() == PDEntities.POISON_DRAGON.get(), context + ": type is poison dragon");
        check(validationDragon.getVariant() == 2, context + ": variant preserved");
        check(validationDragon.isMale(), context + ": gender preserved");
        check(validationDragon.getAgeInDays() == 100 && validationDragon.getDragonStage() == 5, context + ": age/stage preserved");
        check(OWNER.equals(validationDragon.m_21805_()), context + ": owner UUID preserved");
        check(validationDragon.getCommandState() == 2, context + ": command state preserved");
        check(validationDragon.hasHome() && DRAGON_POS.m_203195_(validationDragon.m_21534_().m_252807_(), 1.0), context + ": home preserved");
        check(validationDragon.getStorageItem(0).m_150930_(PDItems.POISON_DRAGON_BONE.get()) && validationDragon.getStorageItem(0).m_41613_() == 7, context + ": inventory item preserved");
        check(validationDragon.m_6844_(EquipmentSlot.HEAD).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_HEAD.get()), context + ": head armor preserved");
        check(validationDragon.m_6844_(EquipmentSlot.CHEST).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_NECK.get()), context + ": neck armor preserved");
        check(validationDragon.m_6844_(EquipmentSlot.LEGS).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_BODY.get()), context + ": body armor preserved");
        check(validationDragon.m_6844_(EquipmentSlot.FEET).m_150930_(PDItems.DRAGONARMOR_DRAGONSTEEL_POISON_TAIL.get()), context + ": tail armor preserved");
        check(validationDragon.m_21133_(Attributes.f_22284_) >= 30.0, context + ": dragon armor attributes applied to vanilla cap (armor=" + validationDragon.m_21133_(Attributes.f_22284_) + ")");
    }

    private static void createReadyEgg(ServerLevel level) {
        PoisonDragonEggEntity egg = PDEntities.POISON_DRAGON_EGG.get().m_20615_(level);
        if (egg == null) {
            throw new IllegalStateException("Poison dragon egg factory returned null");
        }
        egg.m_7678_((double)EGG_POS.m_123341_() + 0.5, EGG_POS.m_123342_(), (double)EGG_POS.m_123343_() + 0.5, 0.0f, 0.0f);
        egg.setVariant(3);
        egg.setOwnerId(OWNER);
        egg.setHatchingStarted(true);
        // One past the configured hatch time, so the egg is already over the threshold when it is
        // first checked.
        egg.setDragonAge(PoisonDragonConfig.POISON_EGG_HATCH_TIME.get() + 1);
        egg.m_21530_();
        level.m_7967_(egg);
    }

    private static void buildForge(ServerLevel level, BlockPos core) {
        // Clears the 5x5x5 cube around the core before placing, so leftover blocks cannot change
        // the structure.
        for (BlockPos pos : BlockPos.m_121940_(core.m_7918_(-2, -2, -2), core.m_7918_(2, 2, 2))) {
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        level.m_46597_(core, PDBlocks.DRAGONFORGE_POISON_CORE_DISABLED.get().m_49966_());
        level.m_46597_(core.m_7494_(), PDBlocks.DRAGONFORGE_POISON_BRICK.get().m_49966_());
        level.m_46597_(core.m_7495_(), PDBlocks.DRAGONFORGE_POISON_BRICK.get().m_49966_());
        // The core layer and the layers above and below each get the same four neighbouring
        // bricks.
        for (BlockPos layer : new BlockPos[]{core, core.m_7494_(), core.m_7495_()}) {
            level.m_46597_(layer.m_122012_(), PDBlocks.DRAGONFORGE_POISON_BRICK.get().m_49966_());
            level.m_46597_(layer.m_122019_(), PDBlocks.DRAGONFORGE_POISON_BRICK.get().m_49966_());
            level.m_46597_(layer.m_122029_(), PDBlocks.DRAGONFORGE_POISON_BRICK.get().m_49966_());
            level.m_46597_(layer.m_122024_(), PDBlocks.DRAGONFORGE_POISON_BRICK.get().m_49966_());
        }
        for (BlockPos pillar : new BlockPos[]{core.m_122012_().m_122029_(), core.m_122012_().m_122024_(), core.m_122019_().m_122029_(), core.m_122019_().m_122024_()}) {
            level.m_46597_(pillar, PDBlocks.DRAGONFORGE_POISON_BRICK.get().m_49966_());
            level.m_46597_(pillar.m_7494_(), PDBlocks.POISON_DRAGON_BONE_BLOCK.get().m_49966_());
            level.m_46597_(pillar.m_7495_(), PDBlocks.POISON_DRAGON_BONE_BLOCK.get().m_49966_());
        }
    }

    private static void buildForgeWithInput(ServerLevel level, BlockPos core, Direction side) {
        buildForge(level, core);
        // input(level) only looks at FORGE_INPUT_POS, the west side of FORGE_POS. An input placed
        // on any other side is not found there.
        level.m_46597_(core.m_121945_(side), PDBlocks.DRAGONFORGE_POISON_INPUT.get().m_49966_());
    }

    private static PoisonDragonforgeBlockEntity forge(ServerLevel level) {
        BlockEntity blockEntity = level.m_7702_(FORGE_POS);
        // Returns null if the block entity is missing or of another type.
        return blockEntity instanceof PoisonDragonforgeBlockEntity ? (PoisonDragonforgeBlockEntity)blockEntity : null;
    }

    private static PoisonDragonforgeInputBlockEntity input(ServerLevel level) {
        BlockEntity blockEntity = level.m_7702_(FORGE_INPUT_POS);
        return blockEntity instanceof PoisonDragonforgeInputBlockEntity ? (PoisonDragonforgeInputBlockEntity)blockEntity : null;
    }

    private static PoisonDragonEntity findDragon(ServerLevel level) {
        // Only dragons with this exact name are considered. When several match, the one closest to
        // DRAGON_POS wins.
        return level.m_6443_(PoisonDragonEntity.class, area(), validationDragon -> "PD Runtime Dragon".equals(validationDragon.m_7755_().getString())).stream().min(Comparator.comparingDouble(validationDragon -> validationDragon.m_20275_((double)DRAGON_POS.m_123341_(), (double)DRAGON_POS.m_123342_(), (double)DRAGON_POS.m_123343_()))).orElse(null);
    }

    private static PoisonDragonEntity findNearestDragon(ServerLevel level, BlockPos pos) {
        // Unlike findDragon, this ignores names and searches only 8 blocks around pos.
        return level.m_45976_(PoisonDragonEntity.class, new AABB(pos).m_82400_(8.0)).stream().min(Comparator.comparingDouble(validationDragon -> validationDragon.m_20275_((double)pos.m_123341_(), (double)pos.m_123342_(), (double)pos.m_123343_()))).orElse(null);
    }

    private static PoisonDragonEggEntity findEgg(ServerLevel level) {
        return level.m_45976_(PoisonDragonEggEntity.class, new AABB(EGG_POS).m_82400_(4.0)).stream().findFirst().orElse(null);
    }

    private static int worldDragonCount(ServerLevel level) {
        return level.m_6443_(PoisonDragonEntity.class, area(), validationDragon -> "PD Runtime Dragon".equals(validationDragon.m_7755_().getString())).size();
    }

    private static int livePartArrayCount(PoisonDragonEntity validationDragon) {
        if (validationDragon == null) {
            return 0;
        }
        int count = 0;
        for (PoisonDragonPartEntity part : validationDragon.getPoisonParts()) {
            // Parts for which m_213877_() is true are left out of the count.
            if (part.m_213877_()) continue;
            ++count;
        }
        return count;
    }

    private static int worldPartCount(ServerLevel level, PoisonDragonEntity parent) {
        if (parent == null) {
            return 0;
        }
        // A part counts only if it belongs to this exact parent instance. Parts of other dragons
        // are ignored.
        return level.m_6249_((Entity)null, area().m_82400_(16.0), entity -> {
            if (!(entity instanceof PoisonDragonPartEntity)) {
                return false;
            }
            PoisonDragonPartEntity part = (PoisonDragonPartEntity)entity;
            if (entity.m_213877_()) {
                return false;
            }
            if (part.getParent() != parent) {
                return false;
            }
            return true;
        }).size();
    }

    private static void forceValidationChunks(ServerLevel level) {
        for (BlockPos pos : new BlockPos[]{DRAGON_POS, FORGE_POS, FLIGHT_POS, FLIGHT_TARGET_POS, PARTIAL_CORPSE_POS, RIDING_POS, RIDER_TARGET_POS}) {
            // Shifting by 4 turns block coordinates into chunk coordinates. For example, x 56
            // gives 3 and z 124 gives 7. EGG_POS (chunk 1, 0) and FORGE_INPUT_POS share a chunk
            // with FORGE_POS, so they need no entry of their own.
            level.m_8602_(pos.m_123341_() >> 4, pos.m_123343_() >> 4, true);
        }
    }

    private static void preparePhase3Area(ServerLevel level) {
        // Covers x -8..72, y 89..122, z 0..88. Only y 89, one below DRAGON_POS, gets the floor
        // block.
        for (BlockPos pos : BlockPos.m_121940_(DRAGON_POS.m_7918_(-16, -1, -8), PARTIAL_CORPSE_POS.m_7918_(64, 32, 16))) {
            level.m_46597_(pos, pos.m_123342_() == DRAGON_POS.m_123342_() - 1 ? Blocks.f_50440_.m_49966_() : Blocks.f_50016_.m_49966_());
        }
    }

    private static void preparePhase5Area(ServerLevel level) {
        // Covers x -40..136, y 89..186, z -40..188, about 3.97 million blocks set one by one.
        for (BlockPos pos : BlockPos.m_121940_(DRAGON_POS.m_7918_(-48, -1, -48), RIDER_TARGET_POS.m_7918_(128, 96, 64))) {
            level.m_46597_(pos, pos.m_123342_() == DRAGON_POS.m_123342_() - 1 ? Blocks.f_50440_.m_49966_() : Blocks.f_50016_.m_49966_());
        }
    }

    private static void prepareArea(ServerLevel level) {
        // Covers x 0..32, y 89..94, z 0..16, 3366 blocks in all.
        for (BlockPos pos : BlockPos.m_121940_(DRAGON_POS.m_7918_(-8, -1, -8), FORGE_POS.m_7918_(8, 4, 8))) {
            level.m_46597_(pos, pos.m_123342_() == DRAGON_POS.m_123342_() - 1 ? Blocks.f_50440_.m_49966_() : Blocks.f_50016_.m_49966_());
        }
    }

    private static void cleanup(ServerLevel level) {
        // Searches area() grown by 96. Besides the mod's entities, it removes three vanilla entity
        // types.
        level.m_6443_(Entity.class, area().m_82400_(96.0), entity -> entity instanceof PoisonDragonEntity || entity instanceof PoisonDragonEggEntity || entity instanceof PoisonDragonPartEntity || entity.m_6095_() == EntityType.f_20501_ || entity.m_6095_() == EntityType.f_20458_ || entity.m_6095_() == EntityType.f_20510_).forEach(entity -> entity.m_142687_(Entity.RemovalReason.DISCARDED));
        // The 7x7x7 cube covers the 5x5x5 forge and its west input.
        for (BlockPos pos : BlockPos.m_121940_(FORGE_POS.m_7918_(-3, -3, -3), FORGE_POS.m_7918_(3, 3, 3))) {
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
    }

    private static AABB area() {
        // Spans x -24..104, y 74..138, z -24..104.
        return new AABB(DRAGON_POS.m_7918_(-32, -16, -32), PARTIAL_CORPSE_POS.m_7918_(96, 48, 32));
    }

    private static void check(boolean condition, String message) {
        if (condition) {
            PoisonDragonRuntimeValidation.pass(message);
        } else {
            PoisonDragonRuntimeValidation.fail(message);
        }
    }

    private static void pass(String message) {
        LOGGER.info("PD_RUNTIME_VALIDATION PASS {}", (Object)message);
    }

    private static void fail(String message) {
        // finish resets server and mode but never failures, so a later run adds to this count.
        ++failures;
        LOGGER.error("PD_RUNTIME_VALIDATION FAIL {}", (Object)message);
    }

    private static void finish() {
        LOGGER.info("PD_RUNTIME_VALIDATION COMPLETE mode={} failures={}", (Object)mode, (Object)failures);
        server = null;
        mode = "";
    }

    private record StructurePhysicalSample(String path, boolean located, BlockPos locatePos, int surfaceY, String biome, int minY, int maxY, int poisonBlocks, int chests, int dragonCount, String dragonDetails, boolean homeAssigned, int plannedCenterY, int chamberTopY, int cover) {
        /**
         * Placeholder when nothing was located. Every count is 0 and the dragon details are an
         * empty list "[]".
         */
        static StructurePhysicalSample missing(String path, BlockPos origin) {
            return new StructurePhysicalSample(path, false, origin, 0, "missing", 0, 0, 0, 0, 0, "[]", false, 0, 0, 0);
        }

        String summary() {
            return "path=" + this.path + " located=" + this.located + " pos=" + this.locatePos + " surfaceY=" + this.surfaceY + " blockY=" + this.minY + ".." + this.maxY + " biome=" + this.biome + " poisonBlocks=" + this.poisonBlocks + " chests=" + this.chests + " dragons=" + this.dragonCount + " dragonDetails=" + this.dragonDetails + " centerY=" + this.plannedCenterY + " chamberTopY=" + this.chamberTopY + " cover=" + this.cover;
        }
    }

    private record ScanResult(int poisonBlocks, int chests, int minY, int maxY) {
    }

    private record LootSample(int ingots, int blood, int buildingBlocks) {
    }
}
