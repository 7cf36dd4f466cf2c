// Stand-in for Forge's ModifiableBiomeInfo (the host): what biome modifiers may change in a biome.
package net.minecraftforge.common.world;

import net.minecraft.world.level.biome.Biome;

public class ModifiableBiomeInfo {
    private ModifiableBiomeInfo() {
    }

    public static class BiomeInfo {
        private BiomeInfo() {
        }

        /** Writes straight into the biome being modified. */
        public static class Builder {
            private final BiomeGenerationSettingsBuilder generationSettings;
            private final MobSpawnSettingsBuilder mobSpawnSettings;

            public Builder(Biome biome) {
                this.generationSettings = new BiomeGenerationSettingsBuilder(biome);
                this.mobSpawnSettings = new MobSpawnSettingsBuilder(biome);
            }

            public BiomeGenerationSettingsBuilder getGenerationSettings() {
                return generationSettings;
            }

            public MobSpawnSettingsBuilder getMobSpawnSettings() {
                return mobSpawnSettings;
            }
        }
    }
}
