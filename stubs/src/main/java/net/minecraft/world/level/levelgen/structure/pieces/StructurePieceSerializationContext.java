// Stand-in for Minecraft's StructurePieceSerializationContext (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen.structure.pieces;

public class StructurePieceSerializationContext {
    protected StructurePieceSerializationContext() {
    }
}
