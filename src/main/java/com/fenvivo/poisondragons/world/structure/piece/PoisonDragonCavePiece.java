package com.fenvivo.poisondragons.world.structure.piece;

import com.fenvivo.poisondragons.registry.PDWorldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * Placeholder (issue 10, world generation): a cave piece that occupies its box but places nothing
 * yet.
 */
public class PoisonDragonCavePiece extends StructurePiece {
    private static final int SIZE = 29;
    private static final int HEIGHT = 40;

    public PoisonDragonCavePiece(int x, int y, int z) {
        super(PDWorldgen.POISON_DRAGON_CAVE_PIECE.get(), 0, new BoundingBox(x, y, z, x + SIZE - 1, y + HEIGHT - 1, z + SIZE - 1));
    }

    public PoisonDragonCavePiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(PDWorldgen.POISON_DRAGON_CAVE_PIECE.get(), tag);
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator chunkGenerator,
                          RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot) {
    }
}
