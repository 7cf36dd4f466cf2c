// Stand-in for Minecraft's StructurePiece (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    protected BoundingBox f_73383_;
    protected StructurePiece() {
    }
    protected StructurePiece(StructurePieceType p0, int p1, BoundingBox p2) {
    }
    protected StructurePiece(StructurePieceType p0, CompoundTag p1) {
    }
    protected abstract void m_183620_(StructurePieceSerializationContext p0, CompoundTag p1);
    public abstract void m_213694_(WorldGenLevel p0, StructureManager p1, ChunkGenerator p2, RandomSource p3, BoundingBox p4, ChunkPos p5, BlockPos p6);
}
