// Stand-in for Minecraft's StructurePieceAccessor (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen.structure;

public interface StructurePieceAccessor {
    default void m_142679_(StructurePiece p0) {
    }
}
