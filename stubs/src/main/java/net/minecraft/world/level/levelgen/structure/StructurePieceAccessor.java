// Stand-in for Minecraft's StructurePieceAccessor (the host): where a structure's generator adds its pieces.
package net.minecraft.world.level.levelgen.structure;

public interface StructurePieceAccessor {
    /** addPiece. */
    void m_142679_(StructurePiece piece);
}
