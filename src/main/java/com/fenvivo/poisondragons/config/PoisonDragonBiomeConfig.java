/*
 * Decides whether a biome is allowed for a given key by matching it against Citadel
 * SpawnBiomeData. Each public entry pairs an id with its default data. getBiomeConfigValues turns
 * every such entry into configured data once, on first use. test looks an entry up there and
 * builds it on the spot if the id is absent. resolve maps an id string back to its entry, so
 * callers holding only the string can call test.
 */
package com.fenvivo.poisondragons.config;

import com.github.alexthe666.citadel.config.biome.SpawnBiomeConfig;
import com.github.alexthe666.citadel.config.biome.SpawnBiomeData;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class PoisonDragonBiomeConfig {

    /**
     * The key is also parsed as a ResourceLocation for SpawnBiomeConfig.create, so it must stay a
     * valid namespace:path id. All three entries start from the same default biome list.
     */
    public static final Map.Entry<String, SpawnBiomeData> poisonDragonBiomes =
            Map.entry("poison_dragons:poison_dragon_biomes", PoisonDragonDefaultBiomes.POISON_DRAGON);

    public static final Map.Entry<String, SpawnBiomeData> poisonDragonCaveBiomes =
            Map.entry("poison_dragons:poison_dragon_cave_biomes", PoisonDragonDefaultBiomes.POISON_DRAGON);

    public static final Map.Entry<String, SpawnBiomeData> toxicLilyBiomes =
            Map.entry("poison_dragons:toxic_lily_biomes", PoisonDragonDefaultBiomes.POISON_DRAGON);

    private PoisonDragonBiomeConfig() {
    }

    // Direct holders have no registry key, so they yield null.
    private static ResourceLocation getBiomeName(Holder<Biome> biome) {
        return biome.m_203439_()
                .map(ResourceKey::m_135782_, unused -> null);
    }

    public static boolean test(Map.Entry<String, SpawnBiomeData> entry, Holder<Biome> biome) {
        SpawnBiomeData configured = getBiomeConfigValues().get(entry.getKey());
        if (configured == null) {
            // Reached when the lazy scan did not collect this id, for example after a reflection
            // failure. The data is then rebuilt on every call rather than cached.
            configured = SpawnBiomeConfig.create(new ResourceLocation(entry.getKey()), entry.getValue());
        }
        return configured.matches(biome, getBiomeName(biome));
    }

    public static Map.Entry<String, SpawnBiomeData> resolve(String key) {
        if (poisonDragonBiomes.getKey().equals(key)) {
            return poisonDragonBiomes;
        }
        if (poisonDragonCaveBiomes.getKey().equals(key)) {
            return poisonDragonCaveBiomes;
        }
        if (toxicLilyBiomes.getKey().equals(key)) {
            return toxicLilyBiomes;
        }
        // Any key other than the three ids yields null, so callers must check the result before
        // passing it to test.
        return switch (key) {
            default -> null;
        };
    }

    private static Map<String, SpawnBiomeData> getBiomeConfigValues() {
        // Built once, on first use, from the public entry fields of this class.
        final class LazyInit {
            private static final Map<String, SpawnBiomeData> VALUES;

            static {
                HashMap<String, SpawnBiomeData> values = new HashMap<>();
                try {
                    // getFields returns only public fields, so an entry must be public to be
                    // found. For an instance field, field.get(null) would throw, which ends the
                    // scan through the catch below.
                    for (Field field : PoisonDragonBiomeConfig.class.getFields()) {
                        Object value = field.get(null);
                        if (value instanceof Map.Entry<?, ?> entry) {
                            String id = (String) entry.getKey();
                            SpawnBiomeData data = (SpawnBiomeData) entry.getValue();
                            values.put(id, SpawnBiomeConfig.create(new ResourceLocation(id), data));
                        }
                    }
                } catch (Exception exception) {
                    // A failure keeps whatever entries were added before it and scans no later
                    // fields. test then falls back to building the missing ones itself.
                    exception.printStackTrace();
                }
                // The copy is unmodifiable, so the cached map cannot change after the class is
                // initialized.
                VALUES = Map.copyOf(values);
            }
        }

        // Touching LazyInit here runs its static initializer. The JVM runs it only once, even if
        // several threads make their first call at the same time.
        return LazyInit.VALUES;
    }
}
