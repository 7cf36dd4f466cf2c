// Stand-in for Minecraft's Feature (the host): a registered world-generation feature that places itself at an origin.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    /** place: true when something was placed. */
    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);
}
