// Stand-in for Minecraft's Feature (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    protected Feature() {
    }
    public Feature(Codec<FC> p0) {
    }
    public abstract boolean m_142674_(FeaturePlaceContext<FC> p0);
}
