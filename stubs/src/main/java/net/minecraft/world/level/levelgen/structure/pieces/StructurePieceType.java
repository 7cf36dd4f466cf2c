// Stand-in for Minecraft's StructurePieceType (the host): a registered kind of piece that loads from NBT.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public interface StructurePieceType {
    /** load. */
    StructurePiece m_207333_(StructurePieceSerializationContext context, CompoundTag tag);
}
