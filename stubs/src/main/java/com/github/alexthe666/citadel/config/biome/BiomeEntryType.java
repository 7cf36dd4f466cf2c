// Stand-in for Citadel's BiomeEntryType: how a spawn-biome entry names biomes (by registry name or by biome tag).
package com.github.alexthe666.citadel.config.biome;

public enum BiomeEntryType {
    REGISTRY_NAME, BIOME_TAG
}
