// Stand-in for Forge's BiomeModifier (the host): only the members this mod calls.
package net.minecraftforge.common.world;

import com.mojang.serialization.Codec;

public interface BiomeModifier {
    default Codec<? extends BiomeModifier> codec() {
        return null;
    }
}
