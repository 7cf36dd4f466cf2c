// Stand-in for Forge's MobSpawnSettingsBuilder (the host): adds spawn entries to a biome.
package net.minecraftforge.common.world;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class MobSpawnSettingsBuilder {
    private final Biome biome;

    MobSpawnSettingsBuilder(Biome biome) {
        this.biome = biome;
    }

    /** addSpawn: the entry spawns in the biome under the category. */
    public MobSpawnSettingsBuilder m_48376_(MobCategory category, MobSpawnSettings.SpawnerData spawner) {
        biome.spawners(category).add(spawner);
        return this;
    }
}
