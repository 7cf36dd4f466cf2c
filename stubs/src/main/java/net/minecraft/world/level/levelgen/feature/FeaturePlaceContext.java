// Stand-in for Minecraft's FeaturePlaceContext (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public class FeaturePlaceContext<FC extends FeatureConfiguration> {
    protected FeaturePlaceContext() {
    }
    public WorldGenLevel m_159774_() {
        return null;
    }
    public BlockPos m_159777_() {
        return null;
    }
    public RandomSource m_225041_() {
        return null;
    }
}
