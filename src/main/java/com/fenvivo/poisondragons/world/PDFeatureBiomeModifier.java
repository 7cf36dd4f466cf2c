/*
 * Decodes a biome modifier from three named fields and, when Forge applies it, adds every listed
 * placed feature to matching biomes at the given step. modify runs once per biome and phase. Only
 * the ADD phase acts. The config key is resolved again on every call, so the record keeps no state
 * beyond its three fields.
 */
package com.fenvivo.poisondragons.world;

import com.fenvivo.poisondragons.config.PoisonDragonBiomeConfig;
import com.github.alexthe666.citadel.config.biome.SpawnBiomeData;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

/**
 * Adds placed features at one generation step to every biome that the named PoisonDragonBiomeConfig
 * entry matches. A key that does not resolve matches no biome.
 */
public record PDFeatureBiomeModifier(HolderSet<PlacedFeature> features, GenerationStep.Decoration step, String biomeConfig)
        implements BiomeModifier {

    /**
     * The JSON keys named here are the ones a data file must use. The group's order must match the
     * record's constructor, because apply passes the decoded values by position.
     */
    public static Codec<PDFeatureBiomeModifier> makeCodec() {
        return RecordCodecBuilder.create(builder -> builder.group(
                PlacedFeature.f_191774_.fieldOf("features").forGetter(PDFeatureBiomeModifier::features),
                GenerationStep.Decoration.f_224188_.fieldOf("step").forGetter(PDFeatureBiomeModifier::step),
                Codec.STRING.fieldOf("biome_config").forGetter(PDFeatureBiomeModifier::biomeConfig)
        ).apply(builder, PDFeatureBiomeModifier::new));
    }

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        Map.Entry<String, SpawnBiomeData> entry = PoisonDragonBiomeConfig.resolve(biomeConfig);
        if (phase == Phase.ADD && entry != null && PoisonDragonBiomeConfig.test(entry, biome)) {
            // Every feature in the set goes in at the same step, and an empty set adds nothing.
            features.forEach(feature -> builder.getGenerationSettings().m_255419_(step, feature));
        }
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        return PDBiomeModifierSerializers.POISON_DRAGON_FEATURES.get();
    }
}
