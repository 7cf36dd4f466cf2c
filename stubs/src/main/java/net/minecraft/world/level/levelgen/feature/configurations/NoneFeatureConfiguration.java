// Stand-in for Minecraft's NoneFeatureConfiguration (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

public class NoneFeatureConfiguration implements FeatureConfiguration {
    public static final Codec<NoneFeatureConfiguration> f_67815_ = null;
    protected NoneFeatureConfiguration() {
    }
}
