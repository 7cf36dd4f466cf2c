package com.fenvivo.poisondragons.world.structure.piece;

import com.fenvivo.poisondragons.block.PoisonedPileBlock;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.registry.PDEntities;
import com.fenvivo.poisondragons.registry.PDWorldgen;
import com.fenvivo.poisondragons.world.structure.PoisonCaveStalactites;
import com.fenvivo.poisondragons.world.structure.PoisonStructurePalette;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * A domed chamber whose centre (the dragon's home) is 14 blocks in from the piece's minimum corner
 * on x and z and 24 above it, the stub position PoisonDragonCaveStructure planned. The floor lies
 * one below the centre, the dome rises radius above it (room for a stage-5 dragon), and a one-block
 * shell of poisoned stone surrounds both. Each generation call writes only where the passed box allows, so the cave
 * is assembled over several calls.
 */
public class PoisonDragonCavePiece extends StructurePiece {
    private static final int SIZE = 29;
    private static final int HEIGHT = 40;
    private static final ResourceLocation CAVE_LOOT = new ResourceLocation("poison_dragons", "chest/poison_dragon_cave");

    /**
     * Makes male and radius be drawn only once; saved with the flag so every later call and every
     * reload builds the same chamber.
     */
    private boolean initialized;
    /**
     * Set once the dragon is spawned, so at most one dragon is created however many calls generate
     * the piece.
     */
    private boolean dragonSpawned;
    private boolean male;
    private int radius;

    public PoisonDragonCavePiece(int x, int y, int z) {
        super(PDWorldgen.POISON_DRAGON_CAVE_PIECE.get(), 0, new BoundingBox(x, y, z, x + SIZE - 1, y + HEIGHT - 1, z + SIZE - 1));
    }

    /**
     * Reads the keys written by m_183620_; the two sets of key names must stay identical.
     */
    public PoisonDragonCavePiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(PDWorldgen.POISON_DRAGON_CAVE_PIECE.get(), tag);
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
        // radius is 10 plus m_188503_(4), giving 10..13, so the shell stays inside the 29-wide, 40-high box.
        if (!initialized) {
            male = random.m_188499_();
            radius = 10 + random.m_188503_(4);
            initialized = true;
        }
        BlockPos center = new BlockPos(f_73383_.m_162395_() + 14, f_73383_.m_162396_() + 24, f_73383_.m_162398_() + 14);
        // Order matters: the chamber is carved first, the decoration goes into the hollow, and the
        // dragon joins the finished floor.
        carveChamber(level, random, box, center, radius);
        decorate(level, random, box, center, radius);
        if (!dragonSpawned && spawnDragon(level, random, box, center, radius, male)) {
            dragonSpawned = true;
        }
    }

    /**
     * Air inside the dome, a brick floor one below the centre (chiseled every fourth block on both
     * axes), and a one-block shell of poisoned stone, a quarter of it cobblestone, around the dome
     * and under the floor.
     */
    private static void carveChamber(WorldGenLevel level, RandomSource random, BoundingBox box, BlockPos center, int radius) {
        BlockPos.m_121990_(center.m_7918_(-radius - 1, -2, -radius - 1), center.m_7918_(radius + 1, radius + 1, radius + 1))
                .map(BlockPos::m_7949_)
                .filter(box::m_71051_)
                .forEach(pos -> {
                    int dx = pos.m_123341_() - center.m_123341_();
                    int dy = pos.m_123342_() - center.m_123342_();
                    int dz = pos.m_123343_() - center.m_123343_();
                    if (dome(dx, dy, dz) > (radius + 1) * (radius + 1)) {
                        return;
                    }
                    boolean inside = dome(dx, dy, dz) <= radius * radius;
                    BlockState state;
                    if (inside && dy >= 0) {
                        state = Blocks.f_50016_.m_49966_();
                    } else if (inside && dy == -1) {
                        state = dx % 4 == 0 && dz % 4 == 0 ? PoisonStructurePalette.poisonedChiseledStoneBricks()
                                : PoisonStructurePalette.poisonedStoneBricks();
                    } else {
                        state = random.m_188503_(4) == 0 ? PoisonStructurePalette.poisonedCobblestone()
                                : PoisonStructurePalette.poisonedStone();
                    }
                    level.m_7731_(pos, state, 2);
                });
    }

    /**
     * Stalactites hang from the ceiling outside the inner half (1 in 10 columns), treasure piles
     * lie between a third and 70 percent of the radius (1 in 8 columns), and one chest stands at
     * half the radius south of the centre.
     */
    private static void decorate(WorldGenLevel level, RandomSource random, BoundingBox box, BlockPos center, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                BlockPos floor = center.m_7918_(dx, 0, dz);
                if (!box.m_71051_(floor)) {
                    continue;
                }
                double ratio = Math.sqrt(dx * dx + dz * dz) / radius;
                // The highest air block of the column; stalactites grow down from it and stay above
                // the floor.
                int top = (int) Math.floor(radius * Math.sqrt(Math.max(0, 1 - ratio * ratio)));
                if (ratio > 0.5 && top >= 3 && random.m_188503_(10) == 0) {
                    new PoisonCaveStalactites(PoisonStructurePalette.poisonedStone().m_60734_(), top / 3)
                            .generate(level, random, floor.m_6630_(top), box);
                } else if (ratio > 0.33 && ratio < 0.7 && random.m_188503_(8) == 0) {
                    BlockState pile = random.m_188499_() ? PoisonStructurePalette.silverPile() : PoisonStructurePalette.copperPile();
                    level.m_7731_(floor, pile.m_61124_(PoisonedPileBlock.LAYERS, 1 + random.m_188503_(4)), 2);
                }
            }
        }
        BlockPos chestPos = center.m_7918_(0, 0, radius / 2);
        if (box.m_71051_(chestPos)) {
            level.m_7731_(chestPos, PoisonStructurePalette.chest().m_61124_(ChestBlock.f_51478_, Direction.NORTH), 2);
            BlockEntity blockEntity = level.m_7702_(chestPos);
            if (blockEntity instanceof ChestBlockEntity chest) {
                chest.m_59626_(CAVE_LOOT, random.m_188505_());
            }
        }
    }

    /**
     * The dragon sits on the floor at the centre, homed there with radius 80, 90 + radius days old
     * (stage 5). Returns false only when the centre lies outside this call's box or the entity
     * cannot be created, so a later call retries.
     */
    private static boolean spawnDragon(WorldGenLevel level, RandomSource random, BoundingBox box, BlockPos center,
                                       int ageOffset, boolean male) {
        if (!box.m_71051_(center)) {
            PoisonDragonRoostPiece.structureSpawnTrace("CAVE", "skip_outside_box", null, center, center, false);
            return false;
        }
        PoisonDragonEntity dragon = PDEntities.POISON_DRAGON.get().m_20615_(level.m_6018_());
        if (dragon == null) {
            PoisonDragonRoostPiece.structureSpawnTrace("CAVE", "create_null", null, center, center, false);
            return false;
        }
        dragon.m_6518_(level, level.m_6436_(center), MobSpawnType.STRUCTURE, null, null);
        dragon.setGender(male);
        dragon.setAgeInDays(90 + ageOffset);
        dragon.setAgingDisabled(true);
        dragon.m_21153_(dragon.m_21233_());
        dragon.setVariant(random.m_188503_(4));
        dragon.m_19890_(center.m_123341_() + 0.5, center.m_123342_(), center.m_123343_() + 0.5,
                random.m_188501_() * 360f, 0f);
        dragon.m_21839_(true);
        dragon.setHasHome(true);
        dragon.m_21446_(center, 80);
        dragon.setHunger(50);
        dragon.finalizeDragonPhysicalStateAfterSpawn();
        boolean accepted = level.m_7967_(dragon);
        PoisonDragonRoostPiece.structureSpawnTrace("CAVE", dragon.m_213877_() ? "removed_after_add" : "added", dragon,
                center, center, accepted);
        return true;
    }

    /**
     * The squared distance from the centre that the dome compares with its squared radius; below
     * the centre only the horizontal part counts, so the dome stands on a cylinder.
     */
    private static int dome(int dx, int dy, int dz) {
        int up = Math.max(dy, 0);
        return dx * dx + up * up + dz * dz;
    }
}
