// Stand-in for Minecraft's Structure (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class Structure {
    protected Structure() {
    }
    protected Structure(Structure.StructureSettings p0) {
    }
    public static <S extends Structure> Codec<S> m_226607_(Function<Structure.StructureSettings,S> p0) {
        return null;
    }
    public abstract StructureType<?> m_213658_();
    protected abstract Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext p0);

    public static class GenerationContext {
        protected GenerationContext() {
        }
        public ChunkGenerator f_226622_() {
            return null;
        }
        public RandomState f_226624_() {
            return null;
        }
        public WorldgenRandom f_226626_() {
            return null;
        }
        public ChunkPos f_226628_() {
            return null;
        }
        public LevelHeightAccessor f_226629_() {
            return null;
        }
    }


    public static class GenerationStub {
        protected GenerationStub() {
        }
        public GenerationStub(BlockPos p0, Consumer<StructurePiecesBuilder> p1) {
        }
    }


    public static class StructureSettings {
        protected StructureSettings() {
        }
    }

}
