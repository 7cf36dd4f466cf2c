// Stand-in for Minecraft's ConfiguredFeature (the host): a feature with its configuration, read from
// data/<ns>/worldgen/configured_feature/*.json ({"type": feature id, "config": {...}}).
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraftforge.registries.ForgeRegistries;

public class ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>> {
    private final F feature;
    private final FC config;

    private ConfiguredFeature(F feature, FC config) {
        this.feature = feature;
        this.config = config;
    }

    /** The configured feature a placed feature names: its id, or the object itself. */
    public static ConfiguredFeature<?, ?> of(JsonElement json) {
        JsonObject object = json.isJsonObject() ? json.getAsJsonObject()
                : ClasspathResourceManager.DATA.readJson("worldgen/configured_feature").get(new ResourceLocation(json.getAsString()));
        if (object == null) {
            throw new IllegalArgumentException("Unknown configured feature " + json);
        }
        Feature<?> feature = ForgeRegistries.FEATURES.getValue(new ResourceLocation(object.get("type").getAsString()));
        if (feature == null) {
            throw new IllegalArgumentException("Unknown feature type " + object.get("type"));
        }
        return configure(feature, object.get("config"));
    }

    private static <FC extends FeatureConfiguration> ConfiguredFeature<FC, Feature<FC>> configure(Feature<FC> feature, JsonElement config) {
        return new ConfiguredFeature<>(feature, feature.configCodec().decode(config));
    }

    /** place: the feature at the position with this configuration. */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
        // The feature runs here without first asking the level whether the origin may be written;
        // Minecraft's Feature.place instead returns false when ensureCanWrite refuses.
        return feature.m_142674_(new FeaturePlaceContext<>(level, generator, random, pos, config));
    }
}
