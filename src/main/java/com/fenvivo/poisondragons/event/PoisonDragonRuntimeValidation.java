package com.fenvivo.poisondragons.event;
import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.entity.PoisonDragonPartEntity;
import com.fenvivo.poisondragons.entity.base.PoisonDragonBaseEntity;
import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
    private static final Logger LOGGER = LoggerFactory.getLogger(PoisonDragonRuntimeValidation.class);
    private static final String PROPERTY = "poison_dragons.runtime_validation";
    private static final String NAME = "PD Runtime Dragon";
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
    private static final String PARTIAL_CORPSE_NAME = "PD Partial Corpse";
    private static final List<PoisonDragonEntity> phase836StressDragons = new ArrayList<>();
    private static final List<PoisonDragonEntity> phase9Dragons = new ArrayList<>();
    private static final List<Entity> phase9Targets = new ArrayList<>();
    private static MinecraftServer server;
    private static String mode = "";
    private static int ticks;
    private static int failures;
    private static PoisonDragonEntity dragon;
    private static LivingEntity flightTarget;
    private static double flightStartY;
    private static int flightRun;
    private static int flightSuccesses;
    private static int flightRunStartTick;
    private static int phase836StressExpectedParents;
    private static int phase836StressMaxParts;
    private static int phase9ScenarioIndex;
    private static int phase9ScenarioStartTick;
    private static String phase9ScenarioName = "none";

    private PoisonDragonRuntimeValidation() {}

    public static void startIfRequested(MinecraftServer minecraftServer) {
        // The property is trimmed and lower-cased, so " Phase9 " selects phase9. An absent or
        // blank property leaves validation off.
        String requested = System.getProperty(PROPERTY, "").trim().toLowerCase(Locale.ROOT);
        // Validation only runs when requested and debug commands are enabled.
        if (!requested.isEmpty() && PoisonDragonConfig.ENABLE_DEBUG_COMMANDS.get()) {
            server = minecraftServer;
            mode = requested;
            ticks = 0;
            failures = 0;
            dragon = null;
            flightTarget = null;
            flightRun = 0;
            flightSuccesses = 0;
            flightRunStartTick = 0;
            LOGGER.info("PD_RUNTIME_VALIDATION START mode={}", mode);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The profiler brackets every server tick, even when no validation is running.
        if (event.phase == TickEvent.Phase.START) {
            PoisonDragonProfiler.serverTickStart();
            return;
        }
        PoisonDragonProfiler.serverTickEnd();

        // The server field is set only by startIfRequested, so nothing below runs unless a run was
        // accepted.
        if (server == null) return;
        ticks++;
        try {
            if ("initial".equals(mode)) runInitial(event.getServer());
            else if ("restart".equals(mode)) runRestart(event.getServer());
            else if ("phase3".equals(mode)) runPhase3(event.getServer());
            else if ("phase3restart".equals(mode)) runPhase3Restart(event.getServer());
            else if ("phase4".equals(mode)) runPhase4(event.getServer());
            else if ("phase5".equals(mode)) runPhase5(event.getServer());
            else if ("phase6".equals(mode)) runPhase6(event.getServer());
            else if ("phase7".equals(mode)) runPhase7(event.getServer());
            else if ("phase8".equals(mode)) runPhase8(event.getServer());
            else if ("phase9".equals(mode)) runPhase9(event.getServer());
            else if ("phase824_aoe".equals(mode)) runPhase824AoE(event.getServer());
            else if ("phase826_objective".equals(mode)) runPhase826Objective(event.getServer());
            else if ("iaf_compat".equals(mode)) runIafCompat(event.getServer());
            else if ("iaf_ce_compat".equals(mode)) runIafCeCompat(event.getServer());
            else if ("phase8_cave".equals(mode)) runPhase8CaveSample(event.getServer());
            else if ("phase836_stress".equals(mode)) runPhase836Stress(event.getServer());
            else {
                // An unrecognised mode fails once and finishes immediately.
                fail("unknown validation mode: " + mode);
                finish();
            }
        } catch (Throwable error) {
            failures++;
            LOGGER.error("PD_RUNTIME_VALIDATION ERROR mode={} tick={}", mode, ticks, error);
            finish();
        }
    }

    /**
     * Setup runs on tick 1 because ticks is incremented before dispatch. Each of scenarios 0 to 9
     * then lasts 720 ticks (120 warm-up plus 600 measured), and scenario 10 lasts 6120 ticks. The
     * whole run is 10 * 720 + 6120 = 13320 ticks after setup.
     */
    private static void runPhase9(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        if (ticks == 1) {
            cleanup(level);
            preparePhase5Area(level);
            phase9ScenarioIndex = -1;
            startPhase9Scenario(level, 0);
        } else {
            // Each scenario warms up for 120 ticks before profiling starts.
            int elapsed = ticks - phase9ScenarioStartTick;
            if (elapsed == 120) PoisonDragonProfiler.beginScenario(phase9ScenarioName);
            else if (phase9ScenarioIndex < 10 && elapsed == 720) {
                // The measured tick count passed here must equal the time from the profiler's
                // begin at elapsed 120 to this point: 720 - 120 = 600.
                finishPhase9Scenario(level, 600);
                startPhase9Scenario(level, phase9ScenarioIndex + 1);
            } else if (phase9ScenarioIndex == 10 && elapsed == 6120) {
                finishPhase9Scenario(level, 6000);
                server.m_195514_(false, true, false);
                finish();
            }
        }
    }

    /**
     * Entities from the previous scenario are removed first, so part counts and profiles cover
     * only the scenario being started.
     */
    private static void startPhase9Scenario(ServerLevel level, int index) {
        clearPhase9Entities();
        phase9ScenarioIndex = index;
        phase9ScenarioStartTick = ticks;
        // Each scenario moves 36 blocks further along z. Index 10 is placed at z offset 180 + 360
        // = 540.
        BlockPos base = DRAGON_POS.m_7918_(180, 0, 180 + index * 36);
        phase9ScenarioName = switch (index) {
            case 0 -> "empty_baseline";
            case 1 -> "A_idle_1";
            case 2 -> "B_idle_10";
            case 3 -> "C_idle_25";
            case 4 -> "D_walking_10";
            case 5 -> "E_combat_10";
            case 6 -> "F_flying_5";
            case 7 -> "G_cave_obstruction_5";
            case 8 -> "H_mounted_flying";
            case 9 -> "I_mixed_25";
            default -> "stress_25_6000";
        };
        switch (index) {
            case 0 -> {}
            case 1 -> spawnPhase9Idle(level, base, 1);
            case 2 -> spawnPhase9Idle(level, base, 10);
            case 3 -> spawnPhase9Idle(level, base, 25);
            case 4 -> spawnPhase9Walking(level, base, 10);
            case 5 -> spawnPhase9Combat(level, base, 10, false);
            case 6 -> spawnPhase9Flying(level, base, 5);
            case 7 -> spawnPhase9Cave(level, base, 5);
            case 8 -> spawnPhase9Mounted(level, base);
            // The default case spawns the mixed set of 5 idle, 5 walking, 10 combat and 5 flying
            // dragons, 25 in all. Scenario 9 and stress scenario 10 both use it.
            default -> spawnPhase9Mixed(level, base);
        }
        pass("phase9 scenario start name=" + phase9ScenarioName
                + " dragons=" + phase9Dragons.size() + " targets=" + phase9Targets.size());
    }

    private static void finishPhase9Scenario(ServerLevel level, int measuredTicks) {
        int parts = countPhase9Parts(level);
        Set<UUID> ids = new HashSet<>();
        boolean unique = true;
        for (PoisonDragonPartEntity part : level.m_45976_(PoisonDragonPartEntity.class, phase9Bounds())) {
            if (!isPhase9Part(part)) continue;
            // Set.add returns false for a UUID already seen, so one repeat makes unique false for
            // the rest of the loop.
            unique &= ids.add(part.m_20148_());
        }
        // Every dragon is expected to publish exactly 10 part entities, so 25 dragons must give
        // 250 parts.
        check(parts == phase9Dragons.size() * 10,
                "phase9 " + phase9ScenarioName + " part count expected="
                        + (phase9Dragons.size() * 10) + " actual=" + parts);
        check(unique, "phase9 " + phase9ScenarioName + " no duplicate part UUIDs");
        String summary = PoisonDragonProfiler.finishScenario(
                phase9Dragons.size(), parts, measuredTicks);
        pass("phase9 profile " + summary);
    }

    private static void spawnPhase9Idle(ServerLevel level, BlockPos base, int count) {
        for (int i = 0; i < count; i++) {
            // Dragons form a grid five wide. For i = 7 the offset arguments are (2 * 12, 0, 1 *
            // 12) = (24, 0, 12).
            PoisonDragonEntity created = createPhase9Dragon(level,
                    base.m_7918_((i % 5) * 12, 0, (i / 5) * 12), "PD Phase9 Idle " + i, 100);
            created.m_21557_(true);
            phase9Dragons.add(created);
        }
    }

    private static void spawnPhase9Walking(ServerLevel level, BlockPos base, int count) {
        for (int i = 0; i < count; i++) {
            PoisonDragonEntity created = createPhase9Dragon(level,
                    base.m_7918_((i % 5) * 14, 0, (i / 5) * 14), "PD Phase9 Walking " + i, 75);
            created.m_21557_(false);
            created.m_7105_(false);
            created.m_21816_(null);
            // The walk target is 10 blocks along both x and z from the spawn point.
            created.m_21573_().m_26519_(
                    created.m_20185_() + 10.0,
                    created.m_20186_(),
                    created.m_20189_() + 10.0,
                    1.0);
            phase9Dragons.add(created);
        }
    }

    private static void spawnPhase9Combat(ServerLevel level, BlockPos base, int count, boolean flying) {
        for (int i = 0; i < count; i++) {
            PoisonDragonEntity created = createPhase9Dragon(level,
                    base.m_7918_((i % 5) * 16, 0, (i / 5) * 16), "PD Phase9 Combat " + i, 100);
            created.m_21557_(false);
            created.m_7105_(false);
            created.m_21816_(null);
            if (flying) {
                created.setFlying(true);
                created.setHovering(true);
                created.flightManager.setFlightTarget(created.m_20182_().m_82520_(16.0, 10.0, 16.0));
            }
            LivingEntity pig = EntityType.f_20510_.m_20615_(level);
            // The entity factory can return null. Failing here stops the run through the tick
            // handler's catch instead of leaving a dragon without a target.
            if (pig == null) throw new IllegalStateException("Pig factory returned null for phase9 combat");
            pig.m_7678_(created.m_20185_() + 8.0, created.m_20186_(), created.m_20189_() + 8.0, 0.0F, 0.0F);
            level.m_7967_(pig);
            created.m_6710_(pig);
            phase9Dragons.add(created);
            phase9Targets.add(pig);
        }
    }

    private static void spawnPhase9Flying(ServerLevel level, BlockPos base, int count) {
        for (int i = 0; i < count; i++) {
            PoisonDragonEntity created = createPhase9Dragon(level,
                    base.m_7918_((i % 5) * 18, 20, 0), "PD Phase9 Flying " + i, 100);
            created.m_21557_(false);
            created.setFlying(true);
            created.setHovering(true);
            created.flightManager.setFlightTarget(created.m_20182_().m_82520_(40.0, 8.0, 0.0));
            phase9Dragons.add(created);
        }
    }

    private static void spawnPhase9Cave(ServerLevel level, BlockPos base, int count) {
        for (int i = 0; i < count; i++) {
            BlockPos pos = base.m_7918_((i % 5) * 18, 8, 0);
            for (BlockPos blockPos : BlockPos.m_121940_(pos.m_7918_(-2, -1, -2), pos.m_7918_(2, 4, 2))) {
                // A block is shell when it lies one below pos or on the outer ring where x or z
                // differs from pos by exactly 2. All other blocks in the 5 by 6 by 5 region are
                // set to the second state.
                boolean shell = blockPos.m_123342_() == pos.m_123342_() - 1
                        || Math.abs(blockPos.m_123341_() - pos.m_123341_()) == 2
                        || Math.abs(blockPos.m_123343_() - pos.m_123343_()) == 2;
                level.m_46597_(blockPos, shell
                        ? Blocks.f_50069_.m_49966_()
                        : Blocks.f_50016_.m_49966_());
            }
            PoisonDragonEntity created = createPhase9Dragon(level, pos,
                    "PD Phase9 Cave " + i, 100);
            created.m_21557_(false);
            created.m_7105_(false);
            created.m_21816_(null);
            created.setFlying(true);
            created.setHovering(true);
            LivingEntity pig = EntityType.f_20510_.m_20615_(level);
            if (pig == null) throw new IllegalStateException("Pig factory returned null for phase9 cave");
            // The pig stands 8.5 blocks along z, which is outside the ring at distance 2.
            pig.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 8.5, 0.0F, 0.0F);
            level.m_7967_(pig);
            created.m_6710_(pig);
            phase9Dragons.add(created);
            phase9Targets.add(pig);
        }
    }

    private static void spawnPhase9Mounted(ServerLevel level, BlockPos base) {
        PoisonDragonEntity created = createPhase9Dragon(level,
                base.m_7918_(0, 18, 0), "PD Phase9 Mounted", 100);
        FakePlayer rider = FakePlayerFactory.get(level,
                new GameProfile(OWNER, "PDPhase9Rider"));
        rider.m_7678_(created.m_20185_(), created.m_20186_(), created.m_20189_(), 0.0F, 0.0F);
        // Ownership is set up before the rider mounts. The rider is also tracked as a target so
        // that clearPhase9Entities discards it with the dragon.
        created.m_21828_(rider);
        created.m_21816_(rider.m_20148_());
        rider.m_7998_(created, true);
        created.setFlying(true);
        created.setHovering(true);
        created.flightManager.setFlightTarget(created.m_20182_().m_82520_(32.0, 10.0, 0.0));
        phase9Dragons.add(created);
        phase9Targets.add(rider);
    }

    private static void spawnPhase9Mixed(ServerLevel level, BlockPos base) {
        spawnPhase9Idle(level, base, 5);
        // Each sub-group is offset 64 further along z so the groups' grids do not overlap.
        spawnPhase9Walking(level, base.m_7918_(0, 0, 64), 5);
        spawnPhase9Combat(level, base.m_7918_(0, 0, 128), 10, false);
        spawnPhase9Flying(level, base.m_7918_(0, 0, 192), 5);
    }

    private static PoisonDragonEntity createPhase9Dragon(ServerLevel level,
                                                         BlockPos pos,
                                                         String name,
                                                         int ageInDays) {
        // Shifting right by 4 turns a block coordinate into a chunk coordinate with floor
        // rounding. For example x = 188 gives 11, and x = -1 gives -1.
        level.m_8602_(pos.m_123341_() >> 4, pos.m_123343_() >> 4, true);
        // The pad is built before the dragon is created. It sets the layer below pos to the first
        // state and the 13 by 13 by 13 volume above it to the second state.
        preparePhase9SpawnPad(level, pos);
        PoisonDragonEntity created = createDragon(level, pos, name);
        created.setAgeInDays(ageInDays);
        // Aging is disabled after the age is set so the dragon keeps the requested age for the
        // whole scenario.
        created.setAgingDisabled(true);
        created.setCommandState(0);
        created.m_21530_();
        created.finalizeDragonPhysicalStateAfterSpawn();
        // Parts are updated last, after the physical state is finalized, so they start from the
        // final state.
        created.updateParts();
        return created;
    }

    private static void preparePhase9SpawnPad(ServerLevel level, BlockPos pos) {
        for (BlockPos blockPos : BlockPos.m_121940_(
                pos.m_7918_(-6, -1, -6), pos.m_7918_(6, 12, 6))) {
            level.m_46597_(blockPos, blockPos.m_123342_() == pos.m_123342_() - 1
                    ? Blocks.f_50440_.m_49966_()
                    : Blocks.f_50016_.m_49966_());
        }
    }

    private static int countPhase9Parts(ServerLevel level) {
        int count = 0;
        for (PoisonDragonPartEntity part : level.m_45976_(
                PoisonDragonPartEntity.class, phase9Bounds())) {
            count += isPhase9Part(part) ? 1 : 0;
        }
        return count;
    }

    private static AABB phase9Bounds() {
        // The box is centred near (188, 90, 188) and is made large enough to hold every scenario's
        // z offsets and grid rows.
        return new AABB(DRAGON_POS.m_7918_(180, 0, 180)).m_82377_(800.0, 220.0, 1000.0);
    }

    /**
     * A part counts when its parent object is tracked. If it is not, the part's stored parent UUID
     * is matched against the tracked dragons. Removed parts and parts with no stored UUID are
     * never counted.
     */
    private static boolean isPhase9Part(PoisonDragonPartEntity part) {
        if (part.m_213877_()) return false;
        PoisonDragonBaseEntity parent = part.getParent();
        if (phase9Dragons.contains(parent)) return true;
        UUID expected = part.getParentUuidForDebug();
        if (expected == null) return false;
        for (PoisonDragonEntity created : phase9Dragons) {
            if (expected.equals(created.m_20148_())) {
                return true;
            }
        }
        return false;
    }

    private static void clearPhase9Entities() {
        for (Entity target : phase9Targets) {
            target.m_146870_();
        }
        for (PoisonDragonEntity created : phase9Dragons) {
            created.m_146870_();
        }
        phase9Targets.clear();
        phase9Dragons.clear();
    }

    /**
     * Timeline: 1 dragon from tick 1, checked at 300. Then 10 dragons, checked at 3300 before and
     * after the call below. Then 25 dragons, checked at 6300. Each stage expects 10 parts per
     * dragon.
     */
    private static void runPhase836Stress(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        if (ticks == 1) {
            cleanup(level);
            preparePhase5Area(level);
            phase836StressDragons.clear();
            phase836StressExpectedParents = 1;
            phase836StressMaxParts = 0;
            spawnPhase836StressDragons(level, phase836StressExpectedParents, DRAGON_POS.m_7918_(80, 0, 100));
            return;
        }

        if (ticks == 300) {
            checkPhase836StressCounts(level, "phase8.36 stress 1 dragon", 1, 10);
            clearPhase836StressDragons();
            phase836StressExpectedParents = 10;
            phase836StressMaxParts = 0;
            spawnPhase836StressDragons(level, phase836StressExpectedParents, DRAGON_POS.m_7918_(80, 0, 120));
            return;
        }

        if (ticks == 3300) {
            checkPhase836StressCounts(level, "phase8.36 stress 10 dragons 3000 ticks", 10, 100);
            server.m_195514_(false, true, false);
            // The second check's label calls this the after-save check, so the same 10 parents and
            // 100 parts must still be present after the call above.
            checkPhase836StressCounts(level, "phase8.36 stress 10 dragons after save", 10, 100);
            clearPhase836StressDragons();
            phase836StressExpectedParents = 25;
            phase836StressMaxParts = 0;
            spawnPhase836StressDragons(level, phase836StressExpectedParents, DRAGON_POS.m_7918_(80, 0, 140));
            return;
        }

        if (ticks == 6300) {
            checkPhase836StressCounts(level, "phase8.36 stress 25 dragons 3000 ticks", 25, 250);
            pass("phase8.36 stress heartbeat ticks=" + ticks
                    + " maxParts=" + phase836StressMaxParts
                    + " expectedParents=" + phase836StressExpectedParents);
            clearPhase836StressDragons();
            server.m_195514_(false, true, false);
            finish();
            return;
        }

        // Checkpoint ticks are all multiples of 100 but return earlier, so sampling never runs on
        // them. The maximum is reset per stage, so the final heartbeat reports only the 25-dragon
        // stage.
        if (!phase836StressDragons.isEmpty() && ticks % 100 == 0) {
            int parts = countStressParts(level);
            phase836StressMaxParts = Math.max(phase836StressMaxParts, parts);
        }
    }

    private static void spawnPhase836StressDragons(ServerLevel level, int count, BlockPos center) {
        for (int i = 0; i < count; i++) {
            BlockPos pos = center.m_7918_((i % 5) * 10, 0, (i / 5) * 10);
            level.m_8602_(pos.m_123341_() >> 4, pos.m_123343_() >> 4, true);
            PoisonDragonEntity created = createStructureLikeDragon(
                    level, pos, "PD Phase836 Stress " + count + " #" + i, 100, (i & 1) == 0, false);
            created.m_7105_(false);
            created.m_21816_(null);
            phase836StressDragons.add(created);
        }

        // Only live entities in the current stage's list are counted, so dragons from earlier
        // stages cannot inflate the total. Every stage centre with its rows up to 40 blocks out
        // lies within 120 of this box.
        int parents = level.m_6443_(PoisonDragonEntity.class,
                new AABB(DRAGON_POS.m_7918_(96, 0, 144)).m_82400_(120.0),
                entity -> !entity.m_213877_() && phase836StressDragons.contains(entity)).size();
        check(parents == count,
                "phase8.36 stress spawn " + count + " dragons parent count expected="
                        + count + " actual=" + parents);
        // Parts are not checked at spawn time. They are checked only at the later checkpoints.
        pass("phase8.36 stress spawn " + count + " dragons queued; part publication verified at live checkpoints");
    }

}
