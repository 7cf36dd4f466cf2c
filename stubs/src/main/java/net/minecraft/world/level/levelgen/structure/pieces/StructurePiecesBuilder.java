// Stand-in for Minecraft's StructurePiecesBuilder (the host): collects the pieces a structure's generator adds.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructurePieceAccessor;

import java.util.ArrayList;
import java.util.List;

public class StructurePiecesBuilder implements StructurePieceAccessor {
    private final List<StructurePiece> pieces = new ArrayList<>();

    public StructurePiecesBuilder() {
    }

    @Override
    public void m_142679_(StructurePiece piece) {
        pieces.add(piece);
    }

    /** The pieces added so far. */
    public List<StructurePiece> pieces() {
        return pieces;
    }
}
