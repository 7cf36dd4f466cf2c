// Stand-in for Citadel's SpawnBiomeConfig (the host): only the members this mod calls.
package com.github.alexthe666.citadel.config.biome;

import net.minecraft.resources.ResourceLocation;

public class SpawnBiomeConfig {
    protected SpawnBiomeConfig() {
    }
    public static SpawnBiomeData create(ResourceLocation p0, SpawnBiomeData p1) {
        return null;
    }
}
