// Stand-in for Forge's BiomeModifier (the host): a data-driven change to biomes, known by its codec.
package net.minecraftforge.common.world;

import com.mojang.serialization.Codec;

public interface BiomeModifier {
    Codec<? extends BiomeModifier> codec();
}
