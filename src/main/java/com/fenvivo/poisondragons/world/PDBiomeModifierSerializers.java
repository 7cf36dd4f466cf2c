/*
 * Registers two biome modifier codecs with Forge's biome modifier serializer registry under the
 * "poison_dragons" namespace. One is built by PDFeatureBiomeModifier::makeCodec and the other by
 * PDMobSpawnBiomeModifier::makeCodec, each only when the deferred register resolves it.
 */
package com.fenvivo.poisondragons.world;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class PDBiomeModifierSerializers {
    public static final DeferredRegister<Codec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "poison_dragons");

    public static final RegistryObject<Codec<? extends BiomeModifier>> POISON_DRAGON_FEATURES =
            BIOME_MODIFIER_SERIALIZERS.register("poison_dragon_features", PDFeatureBiomeModifier::makeCodec);
    public static final RegistryObject<Codec<? extends BiomeModifier>> POISON_DRAGON_SPAWNS =
            BIOME_MODIFIER_SERIALIZERS.register("poison_dragon_spawns", PDMobSpawnBiomeModifier::makeCodec);

    private PDBiomeModifierSerializers() {}
}
