/*
 * Holds the default Citadel biome list that PoisonDragonBiomeConfig gives to all three of its
 * entries: seven biomes named by registry id, plus two biome tags. Each entry carries the same
 * false flag and its own number, counting up from 0 to 8.
 */
package com.fenvivo.poisondragons.config;

import com.github.alexthe666.citadel.config.biome.BiomeEntryType;
import com.github.alexthe666.citadel.config.biome.SpawnBiomeData;

import net.minecraft.tags.BiomeTags;
import net.minecraftforge.common.Tags;

public final class PoisonDragonDefaultBiomes {
    /**
     * Tag entries are stored as the tag's id string, made from the tag key with toString, so both
     * kinds of entry reach SpawnBiomeData as text.
     */
    public static final SpawnBiomeData POISON_DRAGON = new SpawnBiomeData()
            .addBiomeEntry(BiomeEntryType.REGISTRY_NAME, false, "minecraft:bamboo_jungle", 0)
            .addBiomeEntry(BiomeEntryType.REGISTRY_NAME, false, "minecraft:dark_forest", 1)
            .addBiomeEntry(BiomeEntryType.REGISTRY_NAME, false, "minecraft:jungle", 2)
            .addBiomeEntry(BiomeEntryType.REGISTRY_NAME, false, "minecraft:sparse_jungle", 3)
            .addBiomeEntry(BiomeEntryType.REGISTRY_NAME, false, "minecraft:mangrove_swamp", 4)
            .addBiomeEntry(BiomeEntryType.REGISTRY_NAME, false, "minecraft:mushroom_fields", 5)
            .addBiomeEntry(BiomeEntryType.REGISTRY_NAME, false, "minecraft:swamp", 6)
            .addBiomeEntry(BiomeEntryType.BIOME_TAG, false, BiomeTags.f_207610_.f_203868_().toString(), 7)
            .addBiomeEntry(BiomeEntryType.BIOME_TAG, false, Tags.Biomes.IS_SWAMP.f_203868_().toString(), 8);

    private PoisonDragonDefaultBiomes() {
    }
}
