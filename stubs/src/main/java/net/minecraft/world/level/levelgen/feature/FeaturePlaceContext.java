// Stand-in for Minecraft's FeaturePlaceContext (the host): where and with what a feature is placed.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public class FeaturePlaceContext<FC extends FeatureConfiguration> {
    private final WorldGenLevel level;
    private final RandomSource random;
    private final BlockPos origin;
    private final FC config;

    /**
     * The chunk generator argument is dropped here; Minecraft's context keeps it and hands it to
     * features.
     */
    public FeaturePlaceContext(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin, FC config) {
        this.level = level;
        this.random = random;
        this.origin = origin;
        this.config = config;
    }

    /** level. */
    public WorldGenLevel m_159774_() {
        return level;
    }

    /** origin. */
    public BlockPos m_159777_() {
        return origin;
    }

    /** config. */
    public FC m_159778_() {
        return config;
    }

    /** random. */
    public RandomSource m_225041_() {
        return random;
    }
}
