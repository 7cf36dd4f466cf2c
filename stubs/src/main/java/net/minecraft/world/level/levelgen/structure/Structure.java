// Stand-in for Minecraft's Structure (the host): a kind of structure that picks a start in a chunk and builds its pieces there.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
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

    /** simpleCodec: a codec that makes the structure from the settings its JSON gives. */
    public static <S extends Structure> Codec<S> m_226607_(Function<Structure.StructureSettings, S> factory) {
        return json -> factory.apply(new Structure.StructureSettings(json.getAsJsonObject()));
    }

    public abstract StructureType<?> m_213658_();

    protected abstract Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context);

    /** The pieces of this structure started in the context's chunk; empty when it chooses no start there or the biome at its start is not one of its biomes. */
    public List<StructurePiece> generate(Structure.GenerationContext context) {
        return m_214086_(context).filter(stub -> settings.biomes(context.f_226622_().biomeAt(
                stub.position.m_123341_(), stub.position.m_123343_(), context.f_226624_()))).map(stub -> {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            stub.generator.accept(builder);
            return builder.pieces();
        }).orElse(List.of());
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

    /** What a structure's JSON sets besides its type; the stand-in reads its biomes ("#tag", an id or a list of ids), not its spawns or terrain adaptation. */
    public static class StructureSettings {
        private final JsonElement biomes;

        public StructureSettings(JsonObject json) {
            this.biomes = json.get("biomes");
        }

        /** Whether the structure may start in the biome. */
        public boolean biomes(Holder<Biome> biome) {
            if (biomes.isJsonPrimitive() && biomes.getAsString().startsWith("#")) {
                return biome.m_203656_(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(biomes.getAsString().substring(1))));
            }
            String id = biome.m_203543_().map(key -> key.m_135782_().toString()).orElse("");
            for (JsonElement entry : biomes.isJsonArray() ? biomes.getAsJsonArray() : List.of(biomes)) {
                if (new ResourceLocation(entry.getAsString()).toString().equals(id)) {
                    return true;
                }
            }
            return false;
        }
    }
}
