/*
 * Places the poison dragon roost on the terrain surface of the context's chunk. It samples the
 * chunk generator's surface height at the chunk's column, rejects low spots, and adds one
 * PoisonDragonRoostPiece centred on that column. Config can switch roosts off entirely, and the
 * structure type is read back from PDWorldgen.
 */
package com.fenvivo.poisondragons.world.structure;

import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.registry.PDWorldgen;
import com.fenvivo.poisondragons.world.structure.piece.PoisonDragonRoostPiece;
import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class PoisonDragonRoostStructure extends Structure {

    public static final Codec<PoisonDragonRoostStructure> CODEC = Structure.m_226607_(PoisonDragonRoostStructure::new);

    public PoisonDragonRoostStructure(Structure.StructureSettings config) {
        super(config);
    }

    public static boolean isGenerationEnabled() {
        return PoisonDragonConfig.ENABLE_POISON_DRAGON_ROOSTS.get();
    }

    @Override
    protected Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
        if(!isGenerationEnabled()) {
            return Optional.empty();
        }

        ChunkPos chunkpos = context.f_226628_();

        int x = chunkpos.m_151390_();
        int z = chunkpos.m_151393_();

        // The height comes from the world-generation surface heightmap through the chunk
        // generator, not from placed blocks.
        int y = context.f_226622_().m_223235_(x, z, Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_(), context.f_226624_());
        // Columns at or only one above the generator's m_6337_ value are skipped, so m_6337_() + 2
        // is the lowest surface that gets a roost.
        if(y <= context.f_226622_().m_6337_() + 1) return Optional.empty();

        return Optional.of(new Structure.GenerationStub(new BlockPos(x, y, z), (structurePiecesBuilder -> {
            // The piece origin is 32 back on x and z, half the piece's size, so the roost's center
            // is this column, and one block below the surface height.
            structurePiecesBuilder.m_142679_(new PoisonDragonRoostPiece(x - 32, y - 1, z - 32));
        })));
    }

    @Override
    public StructureType<?> m_213658_() {
        return PDWorldgen.POISON_DRAGON_ROOST_STRUCTURE.get();
    }
}
