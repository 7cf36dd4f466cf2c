// Stand-in for Minecraft's Structure (the host): a kind of structure that picks a start in a chunk and builds its pieces there.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class Structure {
    private final Structure.StructureSettings settings;

    protected Structure(Structure.StructureSettings settings) {
        this.settings = settings;
    }

    /** simpleCodec: a codec that makes the structure from its settings. */
    public static <S extends Structure> Codec<S> m_226607_(Function<Structure.StructureSettings, S> factory) {
        return new SettingsCodec<>(factory);
    }

    public abstract StructureType<?> m_213658_();

    protected abstract Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context);

    /** The pieces of this structure started in the context's chunk; empty when it chooses no start there. */
    public List<StructurePiece> generate(Structure.GenerationContext context) {
        return m_214086_(context).map(stub -> {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            stub.generator.accept(builder);
            return builder.pieces();
        }).orElse(List.of());
    }

    /** The codec m_226607_ makes: it builds the structure from settings. */
    public static final class SettingsCodec<S extends Structure> implements Codec<S> {
        private final Function<Structure.StructureSettings, S> factory;

        private SettingsCodec(Function<Structure.StructureSettings, S> factory) {
            this.factory = factory;
        }

        public S create(Structure.StructureSettings settings) {
            return factory.apply(settings);
        }
    }

    public static class GenerationContext {
        private final ChunkGenerator chunkGenerator;
        private final RandomState randomState;
        private final WorldgenRandom random;
        private final ChunkPos chunkPos;
        private final LevelHeightAccessor heightAccessor;

        public GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, WorldgenRandom random,
                ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {
            this.chunkGenerator = chunkGenerator;
            this.randomState = randomState;
            this.random = random;
            this.chunkPos = chunkPos;
            this.heightAccessor = heightAccessor;
        }

        public ChunkGenerator f_226622_() {
            return chunkGenerator;
        }

        public RandomState f_226624_() {
            return randomState;
        }

        public WorldgenRandom f_226626_() {
            return random;
        }

        public ChunkPos f_226628_() {
            return chunkPos;
        }

        public LevelHeightAccessor f_226629_() {
            return heightAccessor;
        }
    }

    public static class GenerationStub {
        private final BlockPos position;
        private final Consumer<StructurePiecesBuilder> generator;

        public GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
            this.position = position;
            this.generator = generator;
        }

        /** position. */
        public BlockPos f_226675_() {
            return position;
        }
    }

    /** What a structure's JSON sets besides its type; the stand-in reads none of it (no biome filter, spawns or terrain adaptation). */
    public static class StructureSettings {
        public StructureSettings() {
        }
    }
}
