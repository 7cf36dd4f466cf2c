// Stand-in for Forge's BiomeGenerationSettingsBuilder (the host): adds placed features to a biome.
package net.minecraftforge.common.world;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettingsBuilder {
    private final Biome biome;

    BiomeGenerationSettingsBuilder(Biome biome) {
        this.biome = biome;
    }

    /** addFeature: the feature is placed in the biome at the step. */
    public BiomeGenerationSettingsBuilder m_255419_(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
        biome.features(step).add(feature);
        return this;
    }
}
