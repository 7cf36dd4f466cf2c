// Stand-in for Forge's BiomeModifier (the host): a data-driven change to biomes, known by its codec.
package net.minecraftforge.common.world;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface BiomeModifier {
    /** Changes the biome through the builder; called once per biome for each phase in order. */
    void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder);

    Codec<? extends BiomeModifier> codec();

    enum Phase {
        BEFORE_EVERYTHING, ADD, REMOVE, MODIFY, AFTER_EVERYTHING
    }
}
