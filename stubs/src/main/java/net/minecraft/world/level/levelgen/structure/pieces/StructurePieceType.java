// Stand-in for Minecraft's StructurePieceType (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public interface StructurePieceType {
    StructurePiece m_207333_(StructurePieceSerializationContext p0, CompoundTag p1);
}
