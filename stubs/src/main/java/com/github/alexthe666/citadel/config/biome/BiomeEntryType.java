// Stand-in for Citadel's BiomeEntryType (the host): only the members this mod calls.
package com.github.alexthe666.citadel.config.biome;

public enum BiomeEntryType {
    REGISTRY_NAME, BIOME_TAG;

}
