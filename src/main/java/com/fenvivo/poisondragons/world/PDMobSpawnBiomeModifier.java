/*
 * Built from a JSON list of spawner entries plus a config key. Forge calls it once per biome and
 * phase, and only in the ADD phase does it append each entry to the biome's spawn settings, and
 * only when the resolved config entry accepts that biome. Nothing is stored between calls.
 */
package com.fenvivo.poisondragons.world;

import com.fenvivo.poisondragons.config.PoisonDragonBiomeConfig;
import com.github.alexthe666.citadel.config.biome.SpawnBiomeData;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

/**
 * Adds spawn entries, each under its entity type's category, to every biome that the named
 * PoisonDragonBiomeConfig entry matches. A key that does not resolve matches no biome.
 */
public record PDMobSpawnBiomeModifier(List<MobSpawnSettings.SpawnerData> spawners, String biomeConfig) implements BiomeModifier {

    /**
     * listOf lets the spawners field hold any number of entries, and an empty list decodes and
     * then adds nothing.
     */
    public static Codec<PDMobSpawnBiomeModifier> makeCodec() {
        return RecordCodecBuilder.create(builder -> builder.group(
                MobSpawnSettings.SpawnerData.f_48403_.listOf().fieldOf("spawners").forGetter(PDMobSpawnBiomeModifier::spawners),
                Codec.STRING.fieldOf("biome_config").forGetter(PDMobSpawnBiomeModifier::biomeConfig)
        ).apply(builder, PDMobSpawnBiomeModifier::new));
    }

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        Map.Entry<String, SpawnBiomeData> entry = PoisonDragonBiomeConfig.resolve(biomeConfig);
        if (phase == Phase.ADD && entry != null && PoisonDragonBiomeConfig.test(entry, biome)) {
            // The category comes from the entity type, not from the JSON, so a data file cannot
            // put an entry under another category.
            spawners.forEach(spawner -> builder.getMobSpawnSettings().m_48376_(spawner.f_48404_.m_20674_(), spawner));
        }
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        return PDBiomeModifierSerializers.POISON_DRAGON_SPAWNS.get();
    }
}
