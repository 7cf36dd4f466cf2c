// Stand-in for Citadel's SpawnBiomeData (the host): only the members this mod calls.
package com.github.alexthe666.citadel.config.biome;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class SpawnBiomeData {
    public SpawnBiomeData() {
    }
    public SpawnBiomeData addBiomeEntry(BiomeEntryType p0, boolean p1, String p2, int p3) {
        return null;
    }
    public boolean matches(Holder<Biome> p0, ResourceLocation p1) {
        return false;
    }
}
