// Stand-in for Minecraft's SimpleBlockFeature (the host): places one block where there is air.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

public class SimpleBlockFeature extends Feature<SimpleBlockConfiguration> {
    public SimpleBlockFeature(Codec<SimpleBlockConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<SimpleBlockConfiguration> context) {
        // This stub needs an empty spot, while Minecraft instead checks that the block can survive
        // there.
        if (!context.m_159774_().m_46859_(context.m_159777_())) {
            return false;
        }
        context.m_159774_().m_7731_(context.m_159777_(), context.m_159778_().toPlace(), 2);
        return true;
    }
}
