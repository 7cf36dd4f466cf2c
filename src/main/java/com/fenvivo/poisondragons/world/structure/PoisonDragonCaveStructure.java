/*
 * Chooses a height for the poison dragon cave in the generation context's chunk and hands a single
 * PoisonDragonCavePiece to the pieces builder. No structure is produced when caves are disabled in
 * config or the allowed height window is empty. The structure type is read back from PDWorldgen.
 */
package com.fenvivo.poisondragons.world.structure;

import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.fenvivo.poisondragons.registry.PDWorldgen;
import com.fenvivo.poisondragons.world.structure.piece.PoisonDragonCavePiece;
import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class PoisonDragonCaveStructure extends Structure {

    public static final Codec<PoisonDragonCaveStructure> CODEC = Structure.m_226607_(PoisonDragonCaveStructure::new);

    public PoisonDragonCaveStructure(Structure.StructureSettings config) {
        super(config);
    }

    public static boolean isGenerationEnabled() {
        return PoisonDragonConfig.ENABLE_POISON_DRAGON_CAVES.get();
    }

    @Override
    protected Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
        if(!isGenerationEnabled()) {
            return Optional.empty();
        }

        ChunkPos chunkpos = context.f_226628_();

        int minY = context.f_226629_().m_141937_() + 24;
        // The upper bound is 72 below the height accessor's m_151558_ value and is never above 20.
        int maxY = Math.min(context.f_226629_().m_151558_() - 72, 20);

        if(maxY <= minY) return Optional.empty();

        int x = chunkpos.m_151390_();
        int z = chunkpos.m_151393_();

        // The candidate starts at -16 plus a roll bounded by 33 and is clamped into minY..maxY;
        // with minY -40 and maxY 20, a roll of 10 gives y -6.
        int y = Math.max(minY, Math.min(maxY, -16 + context.f_226626_().m_188503_(33)));

        return Optional.of(new Structure.GenerationStub(new BlockPos(x, y, z), (structurePiecesBuilder -> {
            // The piece origin sits 14 back on x and z and 24 below y, so the chosen position lies
            // inside the piece rather than at its corner.
            structurePiecesBuilder.m_142679_(new PoisonDragonCavePiece(x - 14, y - 24, z - 14));
        })));
    }

    @Override
    public StructureType<?> m_213658_() {
        return PDWorldgen.POISON_DRAGON_CAVE_STRUCTURE.get();
    }
}
