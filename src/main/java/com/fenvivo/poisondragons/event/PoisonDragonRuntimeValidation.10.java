package com.fenvivo.poisondragons.event;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.entity.ai.PoisonDragonAIFlight;
import com.fenvivo.poisondragons.registry.PDItems;
import com.fenvivo.poisondragons.world.structure.PoisonDragonCaveStructure;
import com.fenvivo.poisondragons.world.structure.PoisonDragonRoostStructure;
import com.mojang.datafixers.util.Pair;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonRuntimeValidation {
    private static final BlockPos FORGE_POS = new BlockPos(24, 90, 8);
    private static final BlockPos FLIGHT_POS = new BlockPos(8, 90, 40);
    private static final BlockPos FLIGHT_TARGET_POS = new BlockPos(56, 90, 40);
    private static int ticks;
    private static PoisonDragonEntity dragon;

    private record StructurePhysicalSample(String path, boolean located, BlockPos locatePos, int surfaceY, String biome,
                                           int minY, int maxY, int poisonBlocks, int chests, int dragonCount,
                                           String dragonDetails, boolean homeAssigned, int plannedCenterY,
                                           int chamberTopY, int cover) {
        /**
         * The search origin stands in as the position, so the summary shows where the failed
         * locate started.
         */
        static StructurePhysicalSample missing(String path, BlockPos origin) {
            return new StructurePhysicalSample(path, false, origin, 0, "missing", 0, 0, 0, 0, 0, "[]", false, 0, 0, 0);
        }

        String summary() {
            return "path=" + path + " located=" + located + " pos=" + locatePos + " surfaceY=" + surfaceY
                    + " blockY=" + minY + ".." + maxY
                    + " biome=" + biome + " poisonBlocks=" + poisonBlocks + " chests=" + chests
                    + " dragons=" + dragonCount + " dragonDetails=" + dragonDetails
                    + " centerY=" + plannedCenterY
                    + " chamberTopY=" + chamberTopY + " cover=" + cover;
        }
    }

    private record ScanResult(int poisonBlocks, int chests, int minY, int maxY) {
    }

    private static void runDragonforgePartialCookNbtValidation(ServerLevel level) {
        buildForgeWithInput(level, FORGE_POS.m_7918_(0, 0, 32), Direction.WEST);
        BlockPos corePos = FORGE_POS.m_7918_(0, 0, 32);
        BlockEntity blockEntity = level.m_7702_(corePos);
        PoisonDragonforgeBlockEntity forge = blockEntity instanceof PoisonDragonforgeBlockEntity found
                ? found
                : null;
        check(forge != null && forge.assembled(), "phase7 partial-restart forge assembled");
        // The check only records the failure; returning here avoids using a missing forge.
        if (forge == null) {
            return;
        }

        forge.m_6836_(0, new ItemStack(Items.f_42416_));
        forge.m_6836_(1, new ItemStack(PDItems.POISON_DRAGON_BLOOD.get()));
        forge.m_6836_(2, ItemStack.f_41583_);
        // 40 units of power and 40 ticks should leave the cook part-way done; the check below
        // requires a cook time above zero.
        forge.transferPower(40);
        for (int i = 0; i < 40; i++) {
            PoisonDragonforgeBlockEntity.tick(level, corePos, level.m_8055_(corePos), forge);
        }
        int before = forge.cookTime;
        int inputBefore = forge.m_8020_(0).m_41613_();
        int bloodBefore = forge.m_8020_(1).m_41613_();
        // Simulate a save/reload mid-cook and make sure the progress survives the round trip.
        CompoundTag saved = forge.m_187480_();
        // Zero the live cook time and output slot before loading, so that after load a matching
        // cook time can only have come from the saved tag.
        forge.cookTime = 0;
        forge.m_6836_(2, ItemStack.f_41583_);
        forge.m_142466_(saved);
        int after = forge.cookTime;
        check(before > 0 && after == before,
                "phase7 dragonforge partial CookTime preserved before=" + before + " after=" + after);
        // The output slot must still be empty after load, so restoring state never produces an
        // ingot by itself.
        check(forge.m_8020_(0).m_41613_() == inputBefore
                        && forge.m_8020_(1).m_41613_() == bloodBefore
                        && forge.m_8020_(2).m_41619_(),
                "phase7 dragonforge partial restart preserves inventory without output duplication");

        // Give enough power for a full cook with a margin of 5, and tick 10 more than a full cook
        // needs.
        forge.transferPower(forge.getMaxCookTime() + 5);
        for (int i = 0; i < forge.getMaxCookTime() + 10; i++) {
            PoisonDragonforgeBlockEntity.tick(level, corePos, level.m_8055_(corePos), forge);
        }
        check(forge.m_8020_(2).m_150930_(PDItems.DRAGONSTEEL_POISON_INGOT.get())
                        && forge.m_8020_(2).m_41613_() == 1,
                "phase7 dragonforge partial restart completes exactly one output");
        // Both slots end empty, which relies on each holding a single item before the cook.
        check(forge.m_8020_(0).m_41619_() && forge.m_8020_(1).m_41619_(),
                "phase7 dragonforge partial restart consumes one input and blood");
    }

    private static void runPhase7WorldgenPhysicalValidation(ServerLevel level) {
        StructurePhysicalSample roost = physicalStructureSample(level, "poison_dragon_roost", new BlockPos(36864, 0, 0), 512, false);
        check(roost.located(), "phase7 physical roost located");
        check(roost.poisonBlocks() > 0, "phase7 physical roost has poison structure blocks count=" + roost.poisonBlocks());
        check(roost.dragonCount() > 0, "phase7 physical roost spawned wild dragon count=" + roost.dragonCount());
        check(roost.homeAssigned(), "phase7 physical roost dragon has home assigned");
        pass("phase7 physical roost " + roost.summary());

        StructurePhysicalSample cave = physicalStructureSample(level, "poison_dragon_cave", new BlockPos(36864, 0, 0), 512, true);
        check(cave.located(), "phase7 physical cave located");
        check(cave.poisonBlocks() > 0, "phase7 physical cave has poison structure blocks count=" + cave.poisonBlocks());
        check(cave.dragonCount() > 0, "phase7 physical cave spawned wild dragon count=" + cave.dragonCount());
        check(cave.minY() < cave.surfaceY(), "phase7 physical cave is underground minY=" + cave.minY() + " surfaceY=" + cave.surfaceY());
        pass("phase7 physical cave " + cave.summary());

        // This reloads the same 11×11 chunks and counts again. Any extra wild dragon near the
        // located position means chunk loading spawned the structure's dragons a second time.
        int roostBefore = roost.dragonCount();
        forceStructureChunks(level, roost.locatePos(), 5);
        int roostAfter = countStructureDragons(level, roost.locatePos(), 128);
        // The before count comes from the sample's scan box, but the after count uses a 128-block
        // cube around the located position. Equality assumes both windows see the same dragons.
        check(roostAfter == roostBefore,
                "phase7 roost chunk reload does not duplicate dragons before=" + roostBefore + " after=" + roostAfter);

        int caveBefore = cave.dragonCount();
        forceStructureChunks(level, cave.locatePos(), 5);
        int caveAfter = countStructureDragons(level, cave.locatePos(), 128);
        check(caveAfter == caveBefore,
                "phase7 cave chunk reload does not duplicate dragons before=" + caveBefore + " after=" + caveAfter);
    }

    /**
     * Each flag is tested alone, both off and both on. The original values are restored in
     * finally, even if a check throws.
     */
    private static void runPhase7WorldgenConfigValidation(ServerLevel level) {
        boolean oldRoost = PoisonDragonConfig.ENABLE_POISON_DRAGON_ROOSTS.get();
        boolean oldCave = PoisonDragonConfig.ENABLE_POISON_DRAGON_CAVES.get();
        try {
            PoisonDragonConfig.ENABLE_POISON_DRAGON_ROOSTS.set(false);
            PoisonDragonConfig.ENABLE_POISON_DRAGON_CAVES.set(true);
            check(!PoisonDragonRoostStructure.isGenerationEnabled(), "phase7 roost disabled closes generation gate");
            check(PoisonDragonCaveStructure.isGenerationEnabled(), "phase7 cave remains enabled while only roost disabled");

            PoisonDragonConfig.ENABLE_POISON_DRAGON_ROOSTS.set(true);
            PoisonDragonConfig.ENABLE_POISON_DRAGON_CAVES.set(false);
            check(!PoisonDragonCaveStructure.isGenerationEnabled(), "phase7 cave disabled closes generation gate");
            check(PoisonDragonRoostStructure.isGenerationEnabled(), "phase7 roost remains enabled while only cave disabled");

            PoisonDragonConfig.ENABLE_POISON_DRAGON_ROOSTS.set(false);
            PoisonDragonConfig.ENABLE_POISON_DRAGON_CAVES.set(false);
            check(!PoisonDragonRoostStructure.isGenerationEnabled(), "phase7 both disabled closes roost generation gate");
            check(!PoisonDragonCaveStructure.isGenerationEnabled(), "phase7 both disabled closes cave generation gate");

            PoisonDragonConfig.ENABLE_POISON_DRAGON_ROOSTS.set(true);
            PoisonDragonConfig.ENABLE_POISON_DRAGON_CAVES.set(true);
            check(PoisonDragonRoostStructure.isGenerationEnabled(), "phase7 roost re-enable reopens generation gate");
            check(PoisonDragonCaveStructure.isGenerationEnabled(), "phase7 cave re-enable reopens generation gate");
        } finally {
            PoisonDragonConfig.ENABLE_POISON_DRAGON_ROOSTS.set(oldRoost);
            PoisonDragonConfig.ENABLE_POISON_DRAGON_CAVES.set(oldCave);
        }
    }

    private static void runPhase7WorldgenOriginSample(ServerLevel level) {
        BlockPos[] origins = new BlockPos[]{
                new BlockPos(2048, 0, 0),
                new BlockPos(0, 0, 2048),
                new BlockPos(-2048, 0, 0),
                new BlockPos(0, 0, -2048),
                new BlockPos(2048, 0, 2048)
        };
        for (int i = 0; i < origins.length; i++) {
            StructurePhysicalSample roost = physicalStructureSample(level, "poison_dragon_roost", origins[i], 512, false);
            StructurePhysicalSample cave = physicalStructureSample(level, "poison_dragon_cave", origins[i], 512, true);
            // The sample is logged before the checks, so the seed and positions of a missed
            // structure are still recorded.
            pass("phase7 worldgen sample index=" + i + " seed=" + level.m_7328_()
                    + " roost=" + roost.summary()
                    + " cave=" + cave.summary());
            check(roost.located(), "phase7 sample " + i + " roost located");
            check(cave.located(), "phase7 sample " + i + " cave located");
        }
    }

    private static StructurePhysicalSample physicalStructureSample(ServerLevel level, String path, BlockPos origin, int radius, boolean cave) {
        Pair<BlockPos, Holder<Structure>> located = findStructure(level, path, origin, radius);
        if (located == null) {
            return StructurePhysicalSample.missing(path, origin);
        }
        BlockPos pos = located.getFirst();
        forceStructureChunks(level, pos, 5);
        // Surface height is read at the located position, not at the scan centre.
        int surfaceY = level.m_5452_(Heightmap.Types.WORLD_SURFACE, pos).m_123342_();
        // Only wild dragons within 128 blocks on each axis of the located position are considered.
        List<PoisonDragonEntity> dragons = level.m_6443_(
                PoisonDragonEntity.class,
                new AABB(pos).m_82377_(128.0D, 128.0D, 128.0D),
                entity -> !entity.m_21824_()
        );
        Optional<PoisonDragonEntity> closestHomeDragon = dragons.stream()
                .filter(PoisonDragonEntity::hasHome)
                .min(Comparator.comparingDouble(dragon -> dragon.m_20238_(Vec3.m_82512_(pos))));
        // Caves are centered on the resident dragon's home, which may sit away from the located position.
        BlockPos scanCenter = cave && closestHomeDragon.isPresent() ? closestHomeDragon.get().m_21534_() : pos;
        // Fall back to the located position if the home position is null.
        if (scanCenter == null) {
            scanCenter = pos;
        }
        int scanSurfaceY = level.m_5452_(Heightmap.Types.WORLD_SURFACE, scanCenter).m_123342_();
        // Cave scans span 64 blocks above and below the scan centre. Roost scans span 24 below to
        // 64 above the surface. Both are clamped to the world's build range; for example, a roost
        // surface at 70 gives 46..134.
        int minY = cave ? Math.max(level.m_141937_(), scanCenter.m_123342_() - 64) : Math.max(level.m_141937_(), surfaceY - 24);
        int maxY = cave ? Math.min(level.m_151558_() - 1, scanCenter.m_123342_() + 64) : Math.min(level.m_151558_() - 1, surfaceY + 64);
        // The narrower box is used only when a home dragon centres the cave scan, which keeps
        // neighbouring structures out.
        double horizontalRadius = cave && closestHomeDragon.isPresent() ? 56.0D : 96.0D;
        AABB scan = new AABB(
                scanCenter.m_123341_() - horizontalRadius, minY, scanCenter.m_123343_() - horizontalRadius,
                scanCenter.m_123341_() + horizontalRadius, maxY, scanCenter.m_123343_() + horizontalRadius
        );
        // This visits every block in the box. A roost box is about 192 × 192 × 88, roughly 3.2
        // million positions, each also checked for a block entity.
        ScanResult blocks = scanStructureBlocks(level, scan);
        String biome = level.m_204166_(pos).m_203543_()
                .map(found -> found.m_135782_().toString())
                .orElse("unknown");
        List<PoisonDragonEntity> physicalDragons = dragons.stream()
                .filter(dragon -> scan.m_82390_(dragon.m_20182_()))
                .toList();
        // Once any home-bound dragon exists nearby, only home-bound dragons inside the box count.
        // Otherwise every wild dragon in the box counts, which matches countStructureDragons.
        List<PoisonDragonEntity> sampleDragons = closestHomeDragon.isPresent()
                ? physicalDragons.stream().filter(PoisonDragonEntity::hasHome).toList()
                : physicalDragons;
        String dragonDetails = sampleDragons.stream()
                .limit(3L)
                .map(dragon -> "stage=" + dragon.getDragonStage() + ",gender=" + (dragon.isMale() ? "male" : "female") + ",home=" + dragon.hasHome())
                .toList()
                .toString();
        // False when no dragon was sampled. If the list was filtered to home-bound dragons,
        // allMatch is always true for a non-empty list.
        boolean homeAssigned = !sampleDragons.isEmpty() && sampleDragons.stream().allMatch(PoisonDragonEntity::hasHome);
        int plannedCenterY = cave && closestHomeDragon.isPresent() ? closestHomeDragon.get().m_21534_().m_123342_() : 0;
        int chamberTopY = cave ? blocks.maxY() : 0;
        // Cover is the surface height above the scan centre minus the highest mod block. A surface
        // of 68 and a chamber top of 40 give 28. If no mod blocks are found the chamber top is 0,
        // so cover equals the surface height.
        int cover = cave ? scanSurfaceY - chamberTopY : 0;
        return new StructurePhysicalSample(path, true, pos, surfaceY, biome, blocks.minY(), blocks.maxY(),
                blocks.poisonBlocks(), blocks.chests(), sampleDragons.size(), dragonDetails, homeAssigned,
                plannedCenterY, chamberTopY, cover);
    }

    /**
     * Returns null when the structure key is not in this world's registry or the locate finds
     * nothing. Callers treat null as a missing sample.
     */
    private static Pair<BlockPos, Holder<Structure>> findStructure(ServerLevel level, String path, BlockPos origin, int radius) {
        ResourceKey<Structure> key = ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation("poison_dragons", path));
        Optional<Holder.Reference<Structure>> holder = level.m_9598_().m_175515_(Registries.f_256944_).m_203636_(key);
        if (holder.isEmpty()) {
            return null;
        }
        return level.m_7726_().m_8481_().m_223037_(
                level,
                HolderSet.m_205809_(holder.get()),
                origin,
                radius,
                false
        );
    }

    /**
     * Shifting by 4 turns block coordinates into chunk coordinates and rounds down for negatives,
     * so -1 becomes chunk -1. A radius of 5 loads an 11 × 11 square, 121 chunks.
     */
    private static void forceStructureChunks(ServerLevel level, BlockPos center, int chunkRadius) {
        int centerChunkX = center.m_123341_() >> 4;
        int centerChunkZ = center.m_123343_() >> 4;
        for (int cx = centerChunkX - chunkRadius; cx <= centerChunkX + chunkRadius; cx++) {
            for (int cz = centerChunkZ - chunkRadius; cz <= centerChunkZ + chunkRadius; cz++) {
                level.m_6522_(cx, cz, ChunkStatus.f_62326_, true);
            }
        }
    }

    private static ScanResult scanStructureBlocks(ServerLevel level, AABB bounds) {
        int poisonBlocks = 0;
        int chests = 0;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        // Both corners are included, so the scan covers one block more than the box width on each
        // axis.
        BlockPos min = BlockPos.m_274561_(bounds.f_82288_, bounds.f_82289_, bounds.f_82290_);
        BlockPos max = BlockPos.m_274561_(bounds.f_82291_, bounds.f_82292_, bounds.f_82293_);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            Block block = level.m_8055_(pos).m_60734_();
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
            if (key != null && "poison_dragons".equals(key.m_135827_())) {
                poisonBlocks++;
                minY = Math.min(minY, pos.m_123342_());
                maxY = Math.max(maxY, pos.m_123342_());
            }
            BlockEntity blockEntity = level.m_7702_(pos);
            // Chests are counted by block entity type whether or not the block belongs to this
            // mod.
            if (blockEntity instanceof ChestBlockEntity) {
                chests++;
            }
        }
        // The sentinel still set means no mod block was seen; report 0..0 instead of the integer
        // extremes.
        if (minY == Integer.MAX_VALUE) {
            minY = 0;
            maxY = 0;
        }
        return new ScanResult(poisonBlocks, chests, minY, maxY);
    }

    private static int countStructureDragons(ServerLevel level, BlockPos center, int radius) {
        List<PoisonDragonEntity> dragons = level.m_6443_(
                PoisonDragonEntity.class,
                new AABB(center).m_82377_(radius, radius, radius),
                entity -> !entity.m_21824_()
        );
        // Prefer dragons bound to a home; fall back to all wild dragons nearby.
        long homeDragons = dragons.stream().filter(PoisonDragonEntity::hasHome).count();
        // Home-bound dragons take priority; all wild dragons count only when none has a home.
        return homeDragons > 0L ? (int) homeDragons : dragons.size();
    }

    private static void runPhase6(MinecraftServer minecraftServer) {
        ServerLevel level = minecraftServer.m_129783_();
        // Does nothing except on tick 1, so the suite runs once.
        if (ticks != 1) {
            return;
        }
        // Counters are reset before any flight so the final summary reflects only this run.
        PoisonDragonAIFlight.resetDebugCounters();
        cleanup(level);
        preparePhase5Area(level);
        pass("phase6 seed=" + level.m_7328_() + " dimension=" + level.m_46472_().m_135782_());

        runPhase6TargetLossRegression(level, 10);
        runPhase6TerrainCruiseValidation(level);
        runPhase6CombatValidation(level);
        runPhase6HomeReturnValidation(level);
        runPhase6BlockedLandingValidation(level);
        runRidingValidation(level);
        runRiderBreathValidation(level);
        runDragonforgePhase5Regression(level);
        runPhase6MountedDragonforgeBreath(level);
        runWorldgenLocateValidation(level);
        pass("phase6 counters " + PoisonDragonAIFlight.debugCounterSummary());

        minecraftServer.m_195514_(false, true, false);
        finish();
    }

    private static void runPhase6TargetLossRegression(ServerLevel level, int runs) {
        int successes = 0;
        for (int i = 0; i < runs; i++) {
            // Flyers start 6 blocks apart along X, and their pig targets 2 blocks apart from the
            // target position. Run 9 starts at x=62 and chases a pig at x=74.5.
            PoisonDragonEntity flyer = createDragon(level, FLIGHT_POS.m_7918_(i * 6, 0, 0), "PD Phase6 Landing " + i);
            flyer.m_7105_(false);
            flyer.m_21816_(null);
            flyer.setCommandState(0);

            LivingEntity target = EntityType.f_20510_.m_20615_(level);
            if (target == null) {
                // A null pig stops the whole phase instead of counting as one failed run.
                throw new IllegalStateException("Pig factory returned null for phase6 flight validation");
            }
            target.m_7678_(
                    FLIGHT_TARGET_POS.m_123341_() + 0.5D + i * 2,
                    FLIGHT_TARGET_POS.m_123342_(),
                    FLIGHT_TARGET_POS.m_123343_() + 0.5D,
                    0.0F,
                    0.0F
            );
            level.m_7967_(target);

            flyer.m_6710_(target);
            // Chase for 120 ticks, then remove the target and give the dragon up to 800 ticks to
            // land.
            tickValidationEntity(level, flyer, 120);
            target.m_146870_();
            flyer.m_6710_(null);
            forceTickUntil(level, flyer, 800, entity -> flightLandingComplete((PoisonDragonEntity) entity));
            // The landing is checked again because the wait can end at its tick limit without
            // landing.
            if (flightLandingComplete(flyer)) {
                successes++;
            } else {
                fail("phase6 target-loss run " + i + " failed pos=" + flyer.m_20182_()
                        + " flying=" + flyer.isFlying()
                        + " hovering=" + flyer.isHovering()
                        + " target=" + flyer.flightManager.getFlightTarget());
            }
            // Each flyer is removed so later runs do not share space with it.
            flyer.m_146870_();
        }
        check(successes == runs,
                "phase6 target-loss landing deterministic successful=" + successes
                        + " failed=" + (runs - successes)
                        + " total=" + runs);
    }

    private static void runPhase6TerrainCruiseValidation(ServerLevel level) {
        PoisonDragonEntity cruiser = createDragon(level, FLIGHT_POS.m_7918_(0, 0, 32), "PD Phase6 Cruise");
        cruiser.m_7105_(false);
        cruiser.m_21816_(null);
        cruiser.setCommandState(0);

        BlockPos sample = FLIGHT_POS.m_7918_(40, 0, 32);
        // The flat target must be sampled before the pillar is built; the order is what makes the
        // two samples differ.
        BlockPos flat = cruiser.getTerrainRelativeFlightTarget(sample.m_123341_(), sample.m_123343_());
        // Raise a stone pillar at the sample column so the terrain there is higher.
        for (int y = FLIGHT_POS.m_123342_(); y < FLIGHT_POS.m_123342_() + 24; y++) {
            level.m_46597_(new BlockPos(sample.m_123341_(), y, sample.m_123343_()), Blocks.f_50069_.m_49966_());
        }
        BlockPos elevated = cruiser.getTerrainRelativeFlightTarget(sample.m_123341_(), sample.m_123343_());

        check(flat != null, "phase6 terrain-relative cruise produces flat target");
        check(elevated != null, "phase6 terrain-relative cruise produces elevated target");
        if (flat != null && elevated != null) {
            // The minimum altitude grows by 6 per stage; stage 2 needs 22 blocks of clearance.
            int minAltitude = 10 + cruiser.getDragonStage() * 6;
            // The flat surface is taken to be the flight height itself rather than read from the
            // heightmap.
            int flatSurface = FLIGHT_POS.m_123342_();
            int elevatedSurface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sample).m_123342_();
            pass("phase6 cruise samples flat=" + flat + " elevated=" + elevated
                    + " flatSurface=" + flatSurface + " elevatedSurface=" + elevatedSurface);
            check(elevatedSurface > flatSurface, "phase6 elevated fixture raises local terrain surface");
            check(flat.m_123342_() >= flatSurface + minAltitude, "phase6 flat cruise target stays above local terrain surface=" + flatSurface + " target=" + flat);
            check(elevated.m_123342_() >= elevatedSurface + minAltitude, "phase6 elevated cruise target stays above local terrain surface=" + elevatedSurface + " target=" + elevated);
            check(elevated.m_123342_() > flat.m_123342_(), "phase6 cruise target height responds to raised terrain surface");
        }
        // Only the dragon is removed; the stone pillar stays in the world.
        cruiser.m_146870_();
    }

}
