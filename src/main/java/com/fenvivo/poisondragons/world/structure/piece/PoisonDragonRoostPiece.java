/*
 * Generates a poison dragon roost as a single world-generation structure piece. The roost has a
 * shallow stone shell with a cleared middle, a wider ring of converted terrain dotted with
 * boulders, gold piles, loot chests and stone mounds, and one dragon. The first generation call
 * draws the gender and radius and marks the piece initialized. Those values and the spawn flag go
 * into the piece's tag and are read back from it, so later calls and reloaded pieces build the
 * same roost. Each call tries the dragon spawn, then runs four layer passes in a fixed order, each
 * choosing cells by comparing their distance from the center with a cutoff from circularArea.
 */
package com.fenvivo.poisondragons.world.structure.piece;

import com.fenvivo.poisondragons.block.PoisonedPileBlock;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.registry.PDBlocks;
import com.fenvivo.poisondragons.registry.PDEntities;
import com.fenvivo.poisondragons.registry.PDWorldgen;
import com.fenvivo.poisondragons.world.structure.PoisonRoostBoulder;
import com.fenvivo.poisondragons.world.structure.PoisonStructurePalette;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The roost is built around a center SIZE / 2 blocks in from the piece's minimum corner, so the
 * piece's box reaches past the decoration on every side. Each generation call writes only where
 * the passed box allows, so the roost is assembled over several calls.
 */
public class PoisonDragonRoostPiece extends StructurePiece {
    private static final Logger LOGGER = LoggerFactory.getLogger(PoisonDragonRoostPiece.class);
    /**
     * Box extents in blocks: with the constructor's inclusive far corner, SIZE 64 spans x to x +
     * 63, and HEIGHT 24 spans y to y + 23.
     */
    private static final int SIZE = 64;
    private static final int HEIGHT = 24;
    /**
     * Facings a placed chest can be turned to, one picked at random for each chest.
     */
    private static final Direction[] HORIZONTALS = { Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST };
    private static final ResourceLocation ROOST_LOOT = new ResourceLocation("poison_dragons",
            "chest/poison_dragon_roost");

    /**
     * These four fields are the piece's only state and must match the tag keys written in
     * m_183620_ and read in the tag constructor, or a reloaded piece would draw a new gender and
     * radius and could spawn another dragon.
     */
    private boolean initialized;
    private boolean dragonSpawned;
    private boolean male;
    private int radius;

    /**
     * Only the minimum corner is given; m_213694_ derives the center, the base height and every
     * radius from it, so moving this corner moves the whole roost.
     */
    public PoisonDragonRoostPiece(int x, int y, int z) {
        super(PDWorldgen.POISON_DRAGON_ROOST_PIECE.get(), 0,
                new BoundingBox(x, y, z, x + SIZE - 1, y + HEIGHT - 1, z + SIZE - 1));
    }

    /**
     * Restores the state that m_183620_ wrote, under the same four keys.
     */
    public PoisonDragonRoostPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(PDWorldgen.POISON_DRAGON_ROOST_PIECE.get(), tag);
        initialized = tag.m_128471_("Initialized");
        dragonSpawned = tag.m_128471_("DragonSpawned");
        male = tag.m_128471_("Male");
        radius = tag.m_128451_("Radius");
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128379_("Initialized", initialized);
        tag.m_128379_("DragonSpawned", dragonSpawned);
        tag.m_128379_("Male", male);
        tag.m_128405_("Radius", radius);
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator chunkGenerator,
            RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot) {
        // Runs once per piece, so every later call sees the same gender and radius; radius 12, for
        // example, gives a shell of radius 12, a cleared area of 10 and a decoration ring of 25.
        if (!initialized) {
            male = random.m_188499_();
            radius = 12 + random.m_188503_(8);
            initialized = true;
        }

        // Taken from the piece's own box rather than the call's box, so every call builds around
        // the same center. The box's minimum lies one below the surface block the structure
        // measured, so the first free block above it is two higher; a heightmap read here would
        // rise once an earlier call has built on the center column.
        BlockPos origin = new BlockPos(f_73383_.m_162395_() + SIZE / 2, f_73383_.m_162396_() + 2,
                f_73383_.m_162398_() + SIZE / 2);
        // Tried before any building in this call; a false return leaves the flag clear, so a later
        // call whose box holds the spawn spot tries again.
        if (!dragonSpawned && spawnDragon(level, random, box, origin, radius, male)) {
            dragonSpawned = true;
        }
        // Order matters: the shell fills the middle with stone, hollowOut then clears its inner
        // part from origin + 1 up, and the decoration pass goes last so it converts what the
        // terrain and the earlier passes left.
        generateSurface(level, random, box, origin, radius);
        generateShell(level, random, box, origin, radius);
        hollowOut(level, box, origin, radius - 2);
        generateDecoration(level, random, box, origin, radius + 13, male);
    }

    /**
     * Lays a cap of up to three layers, origin to origin + 2, within the cutoff; a layer is
     * skipped when its height reaches 2 plus a random draw, or when the block below it passes
     * level.m_46859_.
     */
    private static void generateSurface(WorldGenLevel level, RandomSource random, BoundingBox box,
            BlockPos origin, int radius) {
        int depth = 2;
        // Cutoff example: radius 12 and depth 2 give (14 + 12) * 0.333 + 0.5 ≈ 9.16, squared ≈
        // 83.9 before Mth.m_14107_.
        double threshold = circularArea(radius, depth);

        BlockPos.m_121990_(origin.m_7918_(-radius, depth, -radius), origin.m_7918_(radius, 0, radius))
                .map(BlockPos::m_7949_)
                .filter(box::m_71051_)
                .forEach(pos -> {
                    int layerDepth = pos.m_123342_() - origin.m_123342_();
                    if (pos.m_123331_(origin) > threshold || layerDepth >= 2 + random.m_188503_(depth)
                            || level.m_46859_(pos.m_7495_())) {
                        return;
                    }

                    // Both choices go through transform: f_50034_ becomes air and f_50493_ becomes
                    // poisonedStone.
                    BlockState layerBlock = level.m_46859_(pos.m_7494_())
                            ? transform(Blocks.f_50034_.m_49966_())
                            : transform(Blocks.f_50493_.m_49966_());
                    level.m_7731_(pos, layerBlock, 2);
                });
    }

    /**
     * Fills from origin - radius / 5 up to origin + 1 within the cutoff; radius 12 gives depth 2,
     * so four layers from origin - 2 to origin + 1.
     */
    private static void generateShell(WorldGenLevel level, RandomSource random, BoundingBox box,
            BlockPos origin, int radius) {
        int depth = radius / 5;
        double threshold = circularArea(radius, depth);

        BlockPos.m_121990_(origin.m_7918_(-radius, -depth, -radius), origin.m_7918_(radius, 1, radius))
                .map(BlockPos::m_7949_)
                .filter(box::m_71051_)
                .forEach(pos -> {
                    BlockState block;
                    double distance = pos.m_123331_(origin);
                    // Both random choices transform to poisonedStone. Only distances exactly equal
                    // to the threshold get the poisonedCobblestone rim.
                    if (distance < threshold) {
                        block = random.m_188499_() ? transform(Blocks.f_49994_.m_49966_())
                                : transform(Blocks.f_50493_.m_49966_());
                    } else if (distance == threshold) {
                        block = transform(Blocks.f_50652_.m_49966_());
                    } else {
                        return;
                    }

                    level.m_7731_(pos, block, 2);
                });
    }

    /**
     * Sets every cell within the cutoff to air, over the three layers origin + 1 to origin + 3;
     * the caller passes radius - 2, so outer shell cells survive, and distances are still measured
     * from origin rather than from the raised center.
     */
    private static void hollowOut(WorldGenLevel level, BoundingBox box, BlockPos origin, int radius) {
        int depth = 2;
        // With the caller's radius 10 the cutoff is (12 + 10) * 0.333 + 0.5 ≈ 7.83, squared ≈
        // 61.3.
        double threshold = circularArea(radius, depth);
        BlockPos center = origin.m_6630_(depth - 1);

        BlockPos.m_121990_(center.m_7918_(-radius, 0, -radius), center.m_7918_(radius, depth, radius))
                .map(BlockPos::m_7949_)
                .filter(box::m_71051_)
                .forEach(pos -> {
                    if (pos.m_123331_(origin) > threshold)
                        return;

                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
                });
    }

    /**
     * Covers the widest area, radius across and radius / 5 above and below origin; the caller's 25
     * gives depth 5, an eleven-layer band. Each cell's ratio, its distance over the cutoff, runs
     * from 0 at the center to 1 at the edge and weights the random choices below.
     */
    private static void generateDecoration(WorldGenLevel level, RandomSource random, BoundingBox box,
            BlockPos origin, int radius, boolean male) {
        int depth = radius / 5;
        double threshold = circularArea(radius, depth);

        BlockPos.m_121990_(origin.m_7918_(-radius, -depth, -radius), origin.m_7918_(radius, depth, radius))
                .map(BlockPos::m_7949_)
                .filter(box::m_71051_)
                .forEach(pos -> {
                    if (pos.m_123331_(origin) > threshold) {
                        return;
                    }

                    double ratio = pos.m_123331_(origin) / threshold;
                    // Conversion gets rarer outward, because the random draw must beat ratio *
                    // 0.5, a bar of 0 at the center and 0.5 at the cutoff. Block entities and
                    // states with a negative m_60800_ are left alone, and a cell is written only
                    // when transform returns a different state.
                    if (!level.m_46859_(pos) && random.m_188500_() > ratio * 0.5) {
                        BlockState state = level.m_8055_(pos);
                        if (!(state.m_60734_() instanceof BaseEntityBlock) && state.m_60800_(level, pos) >= 0f) {
                            BlockState transformed = transform(state);
                            if (transformed != state) {
                                level.m_7731_(pos, transformed, 2);
                            }
                        }
                    }

                    // Boulders go only in the outer half, while treasure piles and chests go only
                    // in the inner 30% and use smaller bounds for a male. Boulders, chests and
                    // mounds start at surface(level, pos), so they rest on blocks this call has
                    // already written; treasure piles take pos and find each column's surface
                    // themselves.
                    if (ratio > 0.5 && random.m_188503_(1000) == 0) {
                        new PoisonRoostBoulder(PDBlocks.POISONED_COBBLESTONE.get(), random.m_188503_(3), true)
                                .generate(level, random, surface(level, pos), box);
                    }

                    if (ratio < 0.3 && random.m_188503_(male ? 200 : 300) == 0) {
                        generateTreasurePile(level, random, box, pos);
                    }

                    if (ratio < 0.3 && random.m_188503_(male ? 500 : 700) == 0) {
                        placeChest(level, random, box, surface(level, pos), ROOST_LOOT);
                    }

                    // Roost mounds have no ratio limit and can appear anywhere in the ring.
                    if (random.m_188503_(1000) == 0) {
                        generateRoostPile(level, random, box, surface(level, pos), PDBlocks.POISONED_STONE.get());
                    }
                });
    }

    /**
     * Builds a stepped mound: layer h is a square of half-width maxRadius - h, trimmed by distance
     * from position against a cutoff from maxRadius. A draw of 0 builds nothing, while 3 gives
     * half-widths 3, 2 and 1 with cutoff (6 * 0.333 + 0.5)² ≈ 6.24. Cells outside the call's box
     * are skipped.
     */
    private static void generateRoostPile(WorldGenLevel level, RandomSource random, BoundingBox box,
            BlockPos position, Block block) {
        int maxRadius = random.m_188503_(4);
        for (int height = 0; height < maxRadius; height++) {
            int layerRadius = maxRadius - height;
            double threshold = circularArea(maxRadius);
            BlockPos layerOrigin = position.m_6630_(height);

            Set<BlockPos> poses = BlockPos
                    .m_121990_(layerOrigin.m_7918_(-layerRadius, 0, -layerRadius),
                            layerOrigin.m_7918_(layerRadius, 0, layerRadius))
                    .map(BlockPos::m_7949_)
                    .collect(Collectors.toSet());
            for (BlockPos pos : poses) {
                if (pos.m_123331_(position) > threshold) {
                    continue;
                }

                if (!box.m_71051_(pos))
                    continue;

                level.m_7731_(pos, block.m_49966_(), 2);
            }
        }
    }

    /**
     * A draw of 2 gives layers of radius 2 and 1, with cutoffs (4 * 0.333 + 0.5)² ≈ 3.36 and (2 *
     * 0.333 + 0.5)² ≈ 1.36. Each chosen column is moved to its current WORLD_SURFACE position, so
     * the layer height only decides which columns are picked.
     */
    private static void generateTreasurePile(WorldGenLevel level, RandomSource random, BoundingBox box,
            BlockPos origin) {
        int maxRadius = random.m_188503_(3);
        for (int height = 0; height < maxRadius; height++) {
            int layerRadius = maxRadius - height;
            double threshold = circularArea(layerRadius);

            Set<BlockPos> poses = BlockPos.m_121990_(origin.m_7918_(-layerRadius, height, -layerRadius),
                    origin.m_7918_(layerRadius, height, layerRadius))
                    .map(BlockPos::m_7949_)
                    .collect(Collectors.toSet());
            for (BlockPos pos : poses) {
                if (pos.m_123331_(origin) > threshold) {
                    continue;
                }

                BlockPos surface = level.m_5452_(Heightmap.Types.WORLD_SURFACE, pos);
                BlockState state = level.m_8055_(surface);
                boolean placedAny = false;
                // A pile is written only where the surface state passes m_60795_ and lies in the
                // box, with 1 plus a random draw as its layer count.
                if (state.m_60795_() && box.m_71051_(surface)) {
                    BlockState block = PoisonStructurePalette.goldPile()
                            .m_61124_(PoisonedPileBlock.LAYERS, 1 + random.m_188503_(7));
                    level.m_7731_(surface, block, 2);
                    placedAny = true;
                }

                // When the new pile sits on a POISONED_PILE block, that lower block is set to a
                // full 8 layers.
                if (placedAny && box.m_71051_(surface.m_7495_()) && level.m_8055_(surface.m_7495_())
                        .m_60713_(PDBlocks.POISONED_PILE.get())) {
                    BlockState block = PoisonStructurePalette.goldPile().m_61124_(PoisonedPileBlock.LAYERS, 8);
                    level.m_7731_(surface.m_7495_(), block, 2);
                }
            }
        }
    }

    /**
     * Writes nothing outside the call's box. The loot table and a random seed are set only when
     * the placed block yields a ChestBlockEntity; otherwise the block gets no loot table.
     */
    private static void placeChest(WorldGenLevel level, RandomSource random, BoundingBox box,
            BlockPos pos, ResourceLocation lootTable) {
        if (!box.m_71051_(pos))
            return;
        level.m_7731_(pos,
                PoisonStructurePalette.chest()
                        .m_61124_(ChestBlock.f_51478_, HORIZONTALS[random.m_188503_(HORIZONTALS.length)]),
                2);
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof ChestBlockEntity chest) {
            chest.m_59626_(lootTable, random.m_188505_());
        }
    }

    /**
     * Places the dragon one above the world-gen surface of the center column, at the block's
     * center, with ageOffset taking the roost radius, so radius 12 gives age 52 days. It returns
     * false only when that spot is outside this call's box or the entity can't be created. Once
     * the dragon is handed to the level it returns true whatever that call reported, and the trace
     * records the reported result.
     */
    private static boolean spawnDragon(WorldGenLevel level, RandomSource random, BoundingBox box, BlockPos center,
            int ageOffset, boolean male) {
        BlockPos surfacePos = level.m_5452_(Heightmap.Types.WORLD_SURFACE_WG, center);
        BlockPos spawnPos = surfacePos.m_7494_();
        if (!box.m_71051_(spawnPos)) {
            structureSpawnTrace("ROOST", "skip_outside_box", null, center, spawnPos, false);
            return false;
        }

        PoisonDragonEntity dragon = PDEntities.POISON_DRAGON.get().m_20615_(level.m_6018_());
        if (dragon == null) {
            structureSpawnTrace("ROOST", "create_null", null, center, spawnPos, false);
            return false;
        }

        dragon.m_6518_(level, level.m_6436_(center), MobSpawnType.STRUCTURE, null, null);
        dragon.setGender(male);
        dragon.setAgeInDays(40 + ageOffset);
        dragon.setAgingDisabled(true);
        dragon.m_21153_(dragon.m_21233_());
        dragon.setVariant(random.m_188503_(4));
        // Yaw is a random fraction of a full turn; pitch is 0.
        dragon.m_19890_(center.m_123341_() + 0.5, spawnPos.m_123342_() + 0.5, center.m_123343_() + 0.5,
                random.m_188501_() * 360f, 0f);
        dragon.setHasHome(true);
        dragon.m_21446_(center, 64);
        dragon.setHunger(50);
        dragon.finalizeDragonPhysicalStateAfterSpawn();
        boolean accepted = level.m_7967_(dragon);
        dragon.setHasHome(true);
        structureSpawnTrace("ROOST", dragon.m_213877_() ? "removed_after_add" : "added", dragon, center,
                spawnPos, accepted);
        return true;
    }

    /**
     * Logs one line only when the system property poison_dragons.runtime_validation is set to any
     * value; with a null dragon the entity fields print as null, false, -1, 0, 0 and false.
     */
    static void structureSpawnTrace(String type, String state, PoisonDragonEntity dragon,
            BlockPos origin, BlockPos pos, boolean accepted) {
        if (System.getProperty("poison_dragons.runtime_validation") == null) {
            return;
        }
        LOGGER.info(
                "PD_STRUCTURE_DRAGON_SPAWN type={} state={} origin={} dragonPos={} addFreshEntity={} uuid={} removed={} stage={} health={}/{} home={}",
                type,
                state,
                origin,
                pos,
                accepted,
                dragon == null ? "null" : dragon.m_20148_(),
                dragon != null && dragon.m_213877_(),
                dragon == null ? -1 : dragon.getDragonStage(),
                dragon == null ? 0f : dragon.m_21223_(),
                dragon == null ? 0f : dragon.m_21233_(),
                dragon != null && dragon.hasHome());
    }

    /**
     * Maps blocks to the roost palette in three groups: five to poisonedStone, one to
     * poisonedCobblestone and seven to air. Any other state comes back as the same instance, which
     * generateDecoration's != check uses to skip writes.
     */
    private static BlockState transform(BlockState state) {
        if (state.m_60713_(Blocks.f_50440_) ||
                state.m_60713_(Blocks.f_50493_) ||
                state.m_60713_(Blocks.f_152481_) ||
                state.m_60713_(Blocks.f_49994_) ||
                state.m_60713_(Blocks.f_50069_)) {
            return PoisonStructurePalette.poisonedStone();
        }
        if (state.m_60713_(Blocks.f_50652_)) {
            return PoisonStructurePalette.poisonedCobblestone();
        }
        if (state.m_60713_(Blocks.f_50034_) ||
                state.m_60713_(Blocks.f_50050_) ||
                state.m_60713_(Blocks.f_50051_) ||
                state.m_60713_(Blocks.f_50052_) ||
                state.m_60713_(Blocks.f_50053_) ||
                state.m_60713_(Blocks.f_50054_) ||
                state.m_60713_(Blocks.f_50055_)) {
            return Blocks.f_50016_.m_49966_();
        }
        return state;
    }

    /**
     * Reads WORLD_SURFACE at call time, so the result counts blocks already written in this
     * generation call.
     */
    private static BlockPos surface(WorldGenLevel level, BlockPos pos) {
        return level.m_5452_(Heightmap.Types.WORLD_SURFACE, pos);
    }

    /**
     * Both overloads turn extents into a distance cutoff: the summed extents are scaled by 0.333F,
     * 0.5F is added, and the result is squared and passed to Mth.m_14107_. The float constants
     * mean the sum is computed in float before it widens to double.
     */
    private static double circularArea(int radius, int depth) {
        double area = ((radius + depth) + radius) * 0.333F + 0.5F;
        return Mth.m_14107_(area * area);
    }

    /**
     * Same formula with depth 0, so it equals circularArea(radius, 0); radius 2 gives (4 * 0.333 +
     * 0.5)² ≈ 3.36.
     */
    private static double circularArea(int radius) {
        double area = (radius + radius) * 0.333F + 0.5F;
        return Mth.m_14107_(area * area);
    }
}
