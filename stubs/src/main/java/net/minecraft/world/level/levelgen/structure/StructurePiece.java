// Stand-in for Minecraft's StructurePiece (the host): one boxed part of a structure that places its blocks chunk by chunk.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.core.registries.Registries;

public abstract class StructurePiece {
    private final StructurePieceType type;
    protected int f_73384_;
    protected BoundingBox f_73383_;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox box) {
        this.type = type;
        this.f_73384_ = genDepth;
        this.f_73383_ = box;
    }

    /** Reads the box ("BB") and generation depth ("GD") written by createTag. */
    protected StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.m_128451_("GD"), BoundingBox.fromArray(tag.m_128465_("BB")));
    }

    /** getBoundingBox. */
    public BoundingBox m_73547_() {
        return f_73383_;
    }

    /** createTag: the piece type id, box, depth and the piece's own data. */
    public final CompoundTag m_192646_(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        ResourceLocation id = ForgeRegistries.get(Registries.f_256786_).getKey(type);
        tag.m_128359_("id", String.valueOf(id));
        tag.m_128385_("BB", f_73383_.toArray());
        tag.m_128405_("GD", f_73384_);
        m_183620_(context, tag);
        return tag;
    }

    /** Recreates a piece from createTag's compound through its registered type. */
    public static StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag) {
        StructurePieceType type = ForgeRegistries.get(Registries.f_256786_).getValue(new ResourceLocation(tag.m_128461_("id")));
        if (type == null) {
            throw new IllegalStateException("Unknown structure piece type " + tag.m_128461_("id"));
        }
        return type.m_207333_(context, tag);
    }

    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag);

    /** postProcess: places the part of the piece that lies inside chunkBox. */
    public abstract void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot);
}
