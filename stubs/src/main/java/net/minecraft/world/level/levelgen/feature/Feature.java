// Stand-in for Minecraft's Feature (the host): a registered world-generation feature that places itself at an origin.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public abstract class Feature<FC extends FeatureConfiguration> {
    /** The vanilla feature the mod's data names (minecraft:simple_block). */
    public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = register("simple_block", new SimpleBlockFeature(SimpleBlockConfiguration.CODEC));
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    private static <F extends Feature<?>> F register(String name, F feature) {
        ((ForgeRegistry<Feature<?>>) ForgeRegistries.FEATURES).register(new ResourceLocation(name), feature);
        return feature;
    }

    /** The codec of this feature's configuration (host-internal). */
    public Codec<FC> configCodec() {
        return configCodec;
    }

    /** place: true when something was placed. */
    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);
}
