// Stand-in for Minecraft's StructurePieceSerializationContext (the host): what pieces may consult while saving and loading.
package net.minecraft.world.level.levelgen.structure.pieces;

public class StructurePieceSerializationContext {
    public StructurePieceSerializationContext() {
    }
}
