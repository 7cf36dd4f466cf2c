package com.fenvivo.poisondragons.event;

import com.fenvivo.poisondragons.block.PoisonDragonforgeInputBlock;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonPartEntity;
import com.fenvivo.poisondragons.registry.PDBlocks;
import com.fenvivo.poisondragons.registry.PDItems;
import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.fml.common.Mod;

/**
 * Staged validation script driven by the static ticks counter. Each run method acts on a few
 * chosen tick values and returns, so every step gets at least one world tick before the next
 * check. All state is static and shared across phases.
 */
@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
    /**
     * Fixed profile id, so the fake player used for harvesting is the same on every run, including
     * after a restart.
     */
    private static final UUID OWNER = UUID.fromString("3b61a4b4-8834-4cf0-ad1b-8bb9d751fa22");
    private static final BlockPos DRAGON_POS = new BlockPos(8, 90, 8);
    private static final BlockPos EGG_POS = new BlockPos(16, 90, 8);
    private static final BlockPos FORGE_POS = new BlockPos(24, 90, 8);
    /**
     * Phase 4 builds the forge input on the WEST side, and its checks read the block state here.
     * The two must name the same side.
     */
    private static final BlockPos FORGE_INPUT_POS = FORGE_POS.m_121945_(Direction.WEST);
    /**
     * The flight target sits 48 blocks east of the takeoff point, far enough that reaching it
     * needs flight rather than walking.
     */
    private static final BlockPos FLIGHT_POS = new BlockPos(8, 90, 40);
    private static final BlockPos FLIGHT_TARGET_POS = new BlockPos(56, 90, 40);
    /**
     * Each test area is on its own z row (8, 40, 72), so the dragons, eggs and corpses of one area
     * stay out of the others' search boxes.
     */
    private static final BlockPos PARTIAL_CORPSE_POS = new BlockPos(8, 90, 72);

    private static int ticks;
    private static PoisonDragonEntity dragon;
    private static LivingEntity flightTarget;
    private static double flightStartY;
    private static int flightRun;
    private static int flightSuccesses;
    private static int flightRunStartTick;
    private static final List<PoisonDragonEntity> phase836StressDragons = new ArrayList<>();
    private static int phase836StressMaxParts;

    /**
     * Counts only live parents and parts whose parent is in phase836StressDragons. Other dragons
     * inside the box are ignored. This box must stay the same as the one in countStressParts, or
     * the two counts disagree.
     */
    private static void checkPhase836StressCounts(ServerLevel level, String label,
                                                  int expectedParents, int expectedParts) {
        int parents = level.m_6443_(PoisonDragonEntity.class,
                new AABB(DRAGON_POS.m_7918_(96, 0, 144)).m_82400_(120.0D),
                dragon -> !dragon.m_213877_() && phase836StressDragons.contains(dragon)).size();
        java.util.Set<UUID> partUuids = new java.util.HashSet<>();
        boolean duplicates = false;
        int parts = 0;
        // Part entities are read from the world itself, so a part published twice shows up here.
        // The UUID set catches that case.
        for (PoisonDragonPartEntity part : level.m_45976_(PoisonDragonPartEntity.class,
                new AABB(DRAGON_POS.m_7918_(96, 0, 144)).m_82400_(120.0D))) {
            if (part.m_213877_() || !phase836StressDragons.contains(part.getParent())) {
                continue;
            }
            parts++;
            // HashSet.add returns false for a UUID it already holds. One repeat is enough to flag
            // duplicates.
            duplicates |= !partUuids.add(part.m_20148_());
        }
        // Keeps the highest part count seen across all calls, so a brief spike between checks
        // still gets logged.
        phase836StressMaxParts = Math.max(phase836StressMaxParts, parts);
        pass(label + " parents=" + parents + " parts=" + parts
                + " maxParts=" + phase836StressMaxParts
                + " duplicateUuid=" + duplicates);
        check(parents == expectedParents, label + " parent count expected=" + expectedParents
                + " actual=" + parents);
        check(parts == expectedParts, label + " part count expected=" + expectedParts
                + " actual=" + parts);
        check(!duplicates, label + " no duplicate part UUIDs");
    }

    private static int countStressParts(ServerLevel level) {
        int count = 0;
        for (PoisonDragonPartEntity part : level.m_45976_(PoisonDragonPartEntity.class,
                new AABB(DRAGON_POS.m_7918_(96, 0, 144)).m_82400_(120.0D))) {
            if (!part.m_213877_() && phase836StressDragons.contains(part.getParent())) {
                count++;
            }
        }
        return count;
    }

    /**
     * The list is cleared after the loop, so later counts no longer match these dragons even if
     * they still sit in the world.
     */
    private static void clearPhase836StressDragons() {
        for (PoisonDragonEntity dragon : phase836StressDragons) {
            dragon.m_146870_();
        }
        phase836StressDragons.clear();
    }

    private static void runInitial(MinecraftServer minecraftServer) {
        ServerLevel level = minecraftServer.m_129783_();
        if (ticks == 1) {
            cleanup(level);
            prepareArea(level);
            dragon = createDragon(level, DRAGON_POS, "PD Runtime Dragon");
            pass("created dragon uuid=" + dragon.m_20148_());
            buildForge(level, FORGE_POS);
            createReadyEgg(level);
            return;
        }

        // Ticks 1 to 19 let the new dragon build its parts in the world before its part array is
        // checked.
        if (ticks == 20) {
            dragon = findDragon(level);
            check(dragon != null, "dragon exists after world ticks");
            check(livePartArrayCount(dragon) == 10, "dragon part array has 10 live parts");
            float before = dragon.m_21223_();
            PoisonDragonPartEntity head = dragon.getPoisonParts()[0];
            // Damage goes to the head part only. The check then reads health from the parent, so
            // any drop proves the hit was forwarded.
            head.m_6469_(level.m_269111_().m_269264_(), 4.0F);
            check(dragon.m_21223_() < before, "head damage forwards to parent dragon");
            // The head is removed here and checked at tick 25. The dragon must rebuild its array
            // to 10 live parts without adding world entities.
            head.m_142687_(Entity.RemovalReason.DISCARDED);
            return;
        }

        if (ticks == 25) {
            dragon = findDragon(level);
            check(livePartArrayCount(dragon) == 10, "removed multipart was recreated");
            check(worldPartCount(level, dragon) == 0,
                "multipart recreation leaves no stray world-published parts");
            return;
        }

        if (ticks == 30) {
            // Each round trip returns the dragon to use afterwards. The result is reassigned
            // before the next call, and the checks run on the last one.
            dragon = roundTripHornStyle(level, findDragon(level), 0);
            dragon = roundTripHornStyle(level, dragon, 1);
            dragon = roundTripHornStyle(level, dragon, 2);
            checkDragonState(dragon, "after repeated horn-style NBT round trips");
            return;
        }

        if (ticks == 45) {
            check(findEgg(level) == null, "ready egg hatched and removed itself");
            PoisonDragonEntity baby = findNearestDragon(level, EGG_POS);
            check(baby != null && baby.getAgeInDays() == 0 && baby.getVariant() == 3
                    && baby.m_21824_(), "egg created tamed variant-3 baby poison dragon");
            return;
        }

        if (ticks == 50) {
            PoisonDragonforgeBlockEntity forge = forge(level);
            check(forge != null && forge.assembled(), "dragonforge assembled shape is recognized");
            check(level.m_8055_(FORGE_POS).m_60713_(PDBlocks.DRAGONFORGE_POISON_CORE.get()),
                "assembled forge core became active");
            // Changing the block above the core breaks the shape. Tick 55 expects disassembly,
            // then puts a poison brick back for the reassembly check at tick 60. This order must
            // hold.
            level.m_46597_(FORGE_POS.m_7494_(), Blocks.f_50016_.m_49966_());
            return;
        }

        if (ticks == 55) {
            PoisonDragonforgeBlockEntity forge = forge(level);
            check(forge != null && !forge.assembled(), "dragonforge disassembly is recognized after block break");
            check(level.m_8055_(FORGE_POS).m_60713_(PDBlocks.DRAGONFORGE_POISON_CORE_DISABLED.get()),
                "broken forge core became inactive");
            level.m_46597_(FORGE_POS.m_7494_(), PDBlocks.DRAGONFORGE_POISON_BRICK.get().m_49966_());
            return;
        }

        if (ticks == 60) {
            PoisonDragonforgeBlockEntity forge = forge(level);
            check(forge != null && forge.assembled(), "dragonforge reassembly is recognized");
            check(level.m_8055_(FORGE_POS).m_60713_(PDBlocks.DRAGONFORGE_POISON_CORE.get()),
                "reassembled forge core became active again");
            dragon = findDragon(level);
            checkDragonState(dragon, "before save/restart");
            // The world is saved before finish, so the restart run loads the same dragon and
            // forge.
            minecraftServer.m_195514_(false, true, false);
            pass("saved validation world");
            finish();
        }
    }

    private static void runRestart(MinecraftServer minecraftServer) {
        // The reloaded world gets 40 ticks before its dragon, parts and forge are checked.
        if (ticks < 40) {
            return;
        }
        ServerLevel level = minecraftServer.m_129783_();
        dragon = findDragon(level);
        checkDragonState(dragon, "after dedicated server restart");
        check(livePartArrayCount(dragon) == 10, "restart dragon part array has 10 live parts");
        check(worldPartCount(level, dragon) == 0,
            "restart world has no stray world-published multipart entities");
        PoisonDragonforgeBlockEntity forge = forge(level);
        check(forge != null && forge.assembled(), "dragonforge remains assembled after restart");
        minecraftServer.m_195514_(false, true, false);
        finish();
    }

    private static void runPhase3(MinecraftServer minecraftServer) {
        ServerLevel level = minecraftServer.m_129783_();
        if (ticks == 1) {
            cleanup(level);
            preparePhase3Area(level);
            dragon = createDragon(level, FLIGHT_POS, "PD Runtime Dragon");
            // Target, command state and the preceding flag are set before the target is given, so
            // the dragon goes after the target on its own.
            dragon.m_7105_(false);
            dragon.m_21816_(null);
            dragon.setCommandState(0);

            flightTarget = EntityType.f_20501_.m_20615_(level);
            // The entity factory may return null. Failing here stops a later null target from
            // hiding the real cause.
            if (flightTarget == null) {
                throw new IllegalStateException("Zombie factory returned null");
            }
            flightTarget.m_7678_(FLIGHT_TARGET_POS.m_123341_() + 0.5D,
                FLIGHT_TARGET_POS.m_123342_(),
                FLIGHT_TARGET_POS.m_123343_() + 0.5D,
                0.0F,
                0.0F);
            level.m_7967_(flightTarget);
            dragon.m_6710_(flightTarget);
            // Baseline height for the takeoff check: flying, or more than 1.0 above this.
            flightStartY = dragon.m_20186_();
            pass("phase3 flight setup complete");
            return;
        }

        if (ticks == 80) {
            check(dragon != null && (dragon.isFlying() || dragon.m_20186_() > flightStartY + 1.0D),
                "flight takeoff begins against distant target");
            check(dragon != null && dragon.m_20275_(FLIGHT_POS.m_123341_(),
                FLIGHT_POS.m_123342_(), FLIGHT_POS.m_123343_()) > 16.0D,
                "flight moves dragon away from takeoff point");
            return;
        }

        // The target is kept for 120 ticks, then removed. The dragon then has 310 ticks, until
        // tick 430, to land and clear both flight flags.
        if (ticks == 120) {
            if (flightTarget != null) {
                flightTarget.m_146870_();
            }
            if (dragon != null) {
                dragon.m_6710_(null);
            }
            pass("flight target removed to test landing recovery");
            return;
        }

        if (ticks == 430) {
            check(dragon != null && dragon.m_20096_() && !dragon.isFlying() && !dragon.isHovering(),
                "unridden dragon lands and clears flight state after target loss");
            return;
        }

        if (ticks == 440) {
            runBreathValidation(level);
            return;
        }

        if (ticks == 460) {
            buildForge(level, FORGE_POS);
            PoisonDragonforgeBlockEntity forge = forge(level);
            check(forge != null && forge.assembled(), "phase3 dragonforge assembled for cooking");
            return;
        }

        if (ticks == 510) {
            PoisonDragonforgeBlockEntity forge = forge(level);
            check(forge != null && forge.assembled()
                && level.m_8055_(FORGE_POS).m_60713_(PDBlocks.DRAGONFORGE_POISON_CORE.get()),
                "phase3 dragonforge active core ready for recipe items");
            if (forge != null) {
                forge.m_6836_(0, new ItemStack(Items.f_42416_));
                forge.m_6836_(1, new ItemStack(PDItems.POISON_DRAGON_BLOOD.get()));
            }
            if (dragon != null) {
                // The dragon is set 5 blocks west of the forge column with yaw -90, then given the
                // core as its breath target.
                dragon.m_7678_(FORGE_POS.m_123341_() - 5.0D, FORGE_POS.m_123342_(),
                    FORGE_POS.m_123343_() + 0.5D, -90.0F, 0.0F);
                dragon.setPoisonForgeBurningTarget(FORGE_POS);
            }
            return;
        }

        if (ticks == 570) {
            PoisonDragonforgeBlockEntity forge = forge(level);
            // Sixty ticks after loading is only enough to see cooking start. Output is checked 260
            // ticks later, at tick 830.
            check(forge != null && forge.cookTime > 0,
                "poison breath starts dragonforge cook progress");
            return;
        }

        if (ticks == 830) {
            PoisonDragonforgeBlockEntity forge = forge(level);
            check(forge != null && forge.m_8020_(2).m_150930_(PDItems.DRAGONSTEEL_POISON_INGOT.get()),
                "dragonforge cooking produces poison dragonsteel ingot");
            check(forge != null && forge.m_8020_(0).m_41619_() && forge.m_8020_(1).m_41619_(),
                "dragonforge cooking consumes input and blood");
            if (dragon != null) {
                dragon.setPoisonForgeBurningTarget(null);
            }
            runGrowthValidation(level);
            runCorpseValidation(level);
            minecraftServer.m_195514_(false, true, false);
            pass("phase3 saved partial corpse world");
            finish();
        }
    }

    private static void runPhase3Restart(MinecraftServer minecraftServer) {
        if (ticks < 40) {
            return;
        }
        ServerLevel level = minecraftServer.m_129783_();
        // The corpse is found by its custom name within 8 blocks of its saved spot, so other
        // dragons nearby are ignored.
        PoisonDragonEntity corpse = level.m_6443_(PoisonDragonEntity.class,
            new AABB(PARTIAL_CORPSE_POS).m_82400_(8.0D),
            candidate -> "PD Partial Corpse".equals(candidate.m_7755_().getString()))
            .stream().findFirst().orElse(null);
        check(corpse != null && corpse.isModelDead(),
            "partial corpse persisted across restart");
        check(corpse != null && corpse.getDeathStage() == 5,
            "partial corpse harvest stage preserved across restart");
        if (corpse != null) {
            FakePlayer fake = FakePlayerFactory.get(level, new GameProfile(OWNER, "PDValidator"));
            // Harvesting is done with an empty main hand.
            fake.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            int guard = 0;
            // guard++ < 32 allows at most 32 interactions. A corpse that never removes itself ends
            // the loop, and the check below then fails.
            while (!corpse.m_213877_() && guard++ < 32) {
                corpse.m_7111_(fake, Vec3.f_82478_, InteractionHand.MAIN_HAND);
            }
            check(corpse.m_213877_(), "partial corpse can finish harvesting after restart");
            check(worldPartCount(level, corpse) == 0,
                "finished corpse leaves no multipart entities");
        }
        minecraftServer.m_195514_(false, true, false);
        finish();
    }

    private static void runPhase4(MinecraftServer minecraftServer) {
        ServerLevel level = minecraftServer.m_129783_();
        if (ticks == 1) {
            cleanup(level);
            preparePhase3Area(level);
            buildForgeWithInput(level, FORGE_POS, Direction.WEST);
            describeForge(level, "after build");
            return;
        }
        if (ticks == 20) {
            describeForge(level, "empty assembled");
            PoisonDragonforgeBlockEntity forge = forge(level);
            check(forge != null && forge.assembled(), "phase4 empty forge assembled");
            check(level.m_8055_(FORGE_POS).m_60713_(PDBlocks.DRAGONFORGE_POISON_CORE.get()),
                "phase4 empty assembled forge uses active core");
            // The input must point at the same block entity instance as the core, not just any
            // forge.
            check(input(level) != null && input(level).getConnectedCore() == forge,
                "phase4 input is connected to core");
            check(input(level) != null && !level.m_8055_(FORGE_INPUT_POS)
                .m_61143_(PoisonDragonforgeInputBlock.ACTIVE),
                "phase4 empty input remains inactive without recipe");
            return;
        }
        if (ticks == 40) {
            PoisonDragonforgeBlockEntity forge = forge(level);
            check(forge != null, "phase4 forge block entity exists before recipe insertion");
            if (forge != null) {
                forge.m_6836_(0, new ItemStack(Items.f_42416_));
                forge.m_6836_(1, new ItemStack(PDItems.POISON_DRAGON_BLOOD.get()));
                // Marks the block entity changed after the slots are written directly, so the
                // input block can see the recipe.
                forge.m_6596_();
            }
            describeForge(level, "recipe inserted");
            check(forge != null && forge.canSmelt(),
                "phase4 valid poison dragonforge recipe detected");
            // The dragon spawns 6 blocks west of the input block with flight and hovering off.
            // Reaching the forge target by tick 70 comes from the lit input alone.
            dragon = createDragon(level, FORGE_INPUT_POS.m_5484_(Direction.WEST, 6),
                "PD Phase4 Forge Dragon");
            dragon.m_21557_(false);
            dragon.setFlying(false);
            dragon.setHovering(false);
            return;
        }
        if (ticks == 70) {
            describeForge(level, "recipe active input");
            check(level.m_8055_(FORGE_INPUT_POS).m_61143_(PoisonDragonforgeInputBlock.ACTIVE),
                "phase4 recipe input block became active");
            check(dragon != null && FORGE_INPUT_POS.equals(dragon.getPoisonForgeBurningTarget()),
                "phase4 input lured dragon to forge target");
            return;
        }
        // Breath is driven by hand every tick from 80 to 329, 250 ticks in all, aimed at the
        // centre of the input block. The tick-100 check falls inside this window.
        if (ticks >= 80 && ticks < 330) {
            if (dragon != null) {
                dragon.stimulateFire(FORGE_INPUT_POS.m_123341_() + 0.5D,
                    FORGE_INPUT_POS.m_123342_() + 0.5D,
                    FORGE_INPUT_POS.m_123343_() + 0.5D, 1);
            }
            if (ticks == 100) {
                describeForge(level, "after breath activation");
                PoisonDragonforgeBlockEntity forge = forge(level);
                check(forge != null && forge.lastDragonFlameTimer > 0,
                    "phase4 poison breath activates forge flame timer");
                check(forge != null && forge.cookTime > 0,
                    "phase4 poison breath starts cook progress");
            }
            return;
        }
        if (ticks == 350) {
            describeForge(level, "after cooking");
            PoisonDragonforgeBlockEntity forge = forge(level);
            check(forge != null && forge.m_8020_(2).m_150930_(PDItems.DRAGONSTEEL_POISON_INGOT.get()),
                "phase4 dragonforge outputs poison dragonsteel ingot");
            check(forge != null && forge.m_8020_(0).m_41619_() && forge.m_8020_(1).m_41619_(),
                "phase4 dragonforge consumes recipe input and blood");
            if (dragon != null) {
                dragon.m_146870_();
                dragon = null;
            }
            startFlightRun(level);
            return;
        }
        // flightRunStartTick is 0 until startFlightRun runs, so the flight loop stays idle through
        // the forge steps.
        if (flightRunStartTick > 0) {
            runPhase4Flight(level, minecraftServer);
        }
    }

    private static void runPhase4Flight(ServerLevel level, MinecraftServer minecraftServer) {
        int elapsed = ticks - flightRunStartTick;
        // During the first 120 ticks of a run the target is reapplied every tick while it is
        // alive, so losing aggro cannot skip takeoff.
        if (elapsed < 120 && dragon != null && flightTarget != null
                && flightTarget.m_6084_()) {
            dragon.m_6710_(flightTarget);
        }
        // Runs every tick before the milestone checks, so each check sees the state after this
        // tick's update.
        tickValidationEntity(level, dragon);
        if (elapsed == 20) {
            pass("phase4 flight run " + flightRun
                + " state stage=" + (dragon == null ? -1 : dragon.getDragonStage())
                + " sitting=" + (dragon != null && dragon.m_21827_())
                + " noAi=" + (dragon != null && dragon.m_21525_())
                + " target=" + (dragon == null || dragon.m_5448_() == null ? "null"
                    : dragon.m_5448_().m_6095_().toString())
                + " targetAlive=" + (flightTarget != null && flightTarget.m_6084_())
                + " tickCount=" + (dragon == null ? -1 : dragon.f_19797_)
                + " dist=" + (dragon == null || flightTarget == null ? -1.0D
                    : dragon.m_20280_(flightTarget))
                + " flying=" + (dragon != null && dragon.isFlying())
                + " hovering=" + (dragon != null && dragon.isHovering()));
        } else if (elapsed == 80) {
            check(dragon != null && (dragon.isFlying()
                    || dragon.m_20186_() > flightStartY + 1.0D),
                "phase4 flight run " + flightRun + " takeoff begins");
            check(dragon != null && dragon.m_20275_(FLIGHT_POS.m_123341_(),
                FLIGHT_POS.m_123342_(), FLIGHT_POS.m_123343_()) > 16.0D,
                "phase4 flight run " + flightRun + " travels from start");
        } else if (elapsed == 120) {
            if (flightTarget != null) {
                flightTarget.m_146870_();
                flightTarget = null;
            }
            if (dragon != null) {
                dragon.m_6710_(null);
            }
            pass("phase4 flight run " + flightRun + " target removed");
        } else if (elapsed == 560) {
            boolean landed = dragon != null && dragon.m_20096_()
                && !dragon.isFlying() && !dragon.isHovering();
            if (landed) {
                flightSuccesses++;
                pass("phase4 flight run " + flightRun + " landed y=" + dragon.m_20186_()
                    + " flyTicks=" + dragon.flyTicks + " motion=" + dragon.m_20184_());
            } else {
                fail("phase4 flight run " + flightRun + " failed landing state pos="
                    + (dragon == null ? "null" : dragon.m_20182_())
                    + " flying=" + (dragon != null && dragon.isFlying())
                    + " hovering=" + (dragon != null && dragon.isHovering())
                    + " onGround=" + (dragon != null && dragon.m_20096_())
                    + " flyTicks=" + (dragon == null ? -1 : dragon.flyTicks)
                    + " motion=" + (dragon == null ? "null" : dragon.m_20184_())
                    + " flightTarget="
                    + (dragon == null ? "null" : dragon.flightManager.getFlightTarget()));
            }
            if (dragon != null) {
                dragon.m_146870_();
                dragon = null;
            }
            if (flightTarget != null) {
                flightTarget.m_146870_();
                flightTarget = null;
            }
            // Runs are chained until flightRun reaches 10. Only after that is the overall result
            // checked and the world saved.
            if (flightRun < 10) {
                startFlightRun(level);
            } else {
                // All 10 runs must land. One failure fails the whole check.
                check(flightSuccesses == 10,
                    "phase4 deterministic landing result successful=" + flightSuccesses
                        + " failed=" + (10 - flightSuccesses)
                        + " total=10");
                minecraftServer.m_195514_(false, true, false);
                finish();
            }
        }
    }

    // With no players online the entity is ticked by hand.
    private static void tickValidationEntity(ServerLevel level, Entity entity) {
        if (entity != null && !entity.m_213877_() && level.m_6907_().isEmpty()) {
            entity.m_8119_();
        }
    }

}
