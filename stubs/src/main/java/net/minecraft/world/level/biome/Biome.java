// Stand-in for Minecraft's Biome (the host): a biome of the flat level, holding the features placed and the creatures spawned in it.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class Biome {
    /** The vanilla biomes the flat level lays out; plains, the flat world's own, first. */
    public static final List<String> NAMES = List.of("plains", "desert", "forest", "taiga", "savanna", "snowy_plains", "swamp",
            "mangrove_swamp", "jungle", "sparse_jungle", "bamboo_jungle", "dark_forest", "mushroom_fields");
    private static final Holder<Biome> PLAINS = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains")), new Biome());
    private final Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features = new EnumMap<>(GenerationStep.Decoration.class);
    private final Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    /** The biome of a level without a generator (a client level): plains. */
    public static Holder<Biome> plainsHolder() {
        return PLAINS;
    }

    /** The features placed in this biome at the step (a vanilla biome's own are left out; biome modifiers add to it). */
    public List<Holder<PlacedFeature>> features(GenerationStep.Decoration step) {
        return features.computeIfAbsent(step, key -> new ArrayList<>());
    }

    /** The mobs of the category that spawn in this biome (biome modifiers add to it). */
    public List<MobSpawnSettings.SpawnerData> spawners(MobCategory category) {
        return spawners.computeIfAbsent(category, key -> new ArrayList<>());
    }
}
