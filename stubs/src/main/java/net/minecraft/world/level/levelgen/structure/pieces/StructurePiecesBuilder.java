// Stand-in for Minecraft's StructurePiecesBuilder (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.world.level.levelgen.structure.StructurePieceAccessor;

public class StructurePiecesBuilder implements StructurePieceAccessor {
    protected StructurePiecesBuilder() {
    }
}
