// Stand-in for Minecraft's PlacedFeature (the host): a configured feature and the rules that place it in a chunk, read from
// data/<ns>/worldgen/placed_feature/*.json. Rules: rarity_filter, in_square, heightmap and biome.
package net.minecraft.world.level.levelgen.placement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlacedFeature {
    private static final ResourceKey<net.minecraft.core.Registry<PlacedFeature>> KEY =
            ResourceKey.m_135788_(new ResourceLocation("worldgen/placed_feature"));
    private static MappedRegistry<PlacedFeature> registry;
    /** LIST_CODEC: a placed feature id or a list of them. */
    public static final Codec<HolderSet<PlacedFeature>> f_191774_ = json -> {
        List<Holder<PlacedFeature>> holders = new ArrayList<>();
        for (JsonElement entry : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            ResourceLocation id = new ResourceLocation(entry.getAsString());
            holders.add(registry().m_203636_(ResourceKey.m_135785_(KEY, id))
                    .orElseThrow(() -> new IllegalArgumentException("Unknown placed feature " + id)));
        }
        return new HolderSet.Direct<>(holders) {
        };
    };
    private final ConfiguredFeature<?, ?> feature;
    private final List<JsonObject> placement;

    private PlacedFeature(ConfiguredFeature<?, ?> feature, List<JsonObject> placement) {
        this.feature = feature;
        this.placement = placement;
    }

    /** Every placed feature the data declares. */
    public static synchronized MappedRegistry<PlacedFeature> registry() {
        // The registry is built once from the classpath on first use and then kept, whereas
        // Minecraft reads placed features into the server's registries whenever data packs load.
        if (registry == null) {
            registry = new MappedRegistry<>(KEY);
            for (Map.Entry<ResourceLocation, JsonObject> file : ClasspathResourceManager.DATA.readJson("worldgen/placed_feature").entrySet()) {
                JsonObject json = file.getValue();
                List<JsonObject> placement = new ArrayList<>();
                for (JsonElement modifier : json.getAsJsonArray("placement")) {
                    placement.add(modifier.getAsJsonObject());
                }
                registry.register(ResourceKey.m_135785_(KEY, file.getKey()), new PlacedFeature(ConfiguredFeature.of(json.get("feature")), placement));
            }
        }
        return registry;
    }

    /** Runs the rules from the origin and places the feature at each position they leave; true when any placed. */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        List<BlockPos> positions = List.of(origin);
        for (JsonObject modifier : placement) {
            List<BlockPos> next = new ArrayList<>();
            for (BlockPos pos : positions) {
                switch (modifier.get("type").getAsString()) {
                    case "minecraft:rarity_filter" -> {
                        if (random.m_188501_() < 1.0F / modifier.get("chance").getAsInt()) {
                            next.add(pos);
                        }
                    }
                    case "minecraft:in_square" -> next.add(pos.m_7918_(random.m_188503_(16), 0, random.m_188503_(16)));
                    case "minecraft:heightmap" -> next.add(level.m_5452_(Heightmap.Types.valueOf(modifier.get("heightmap").getAsString()), pos));
                    case "minecraft:biome" -> {
                        if (inBiome(level.m_204166_(pos).m_203334_())) {
                            next.add(pos);
                        }
                    }
                    // Any other modifier, such as minecraft:count, throws here, whereas Minecraft
                    // applies it.
                    default -> throw new IllegalArgumentException("Unsupported placement " + modifier);
                }
            }
            positions = next;
        }
        boolean placed = false;
        for (BlockPos pos : positions) {
            placed |= feature.place(level, generator, random, pos);
        }
        return placed;
    }

    private boolean inBiome(net.minecraft.world.level.biome.Biome biome) {
        for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
            for (Holder<PlacedFeature> holder : biome.features(step)) {
                if (holder.m_203334_() == this) {
                    return true;
                }
            }
        }
        return false;
    }
}
