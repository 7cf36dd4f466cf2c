// Stand-in for Minecraft's Potions (the host): the vanilla potions a splash test needs, registered as
// minecraft:<id> in the potion registry (not referenced by the mod; PotionUtils looks potions up there).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Potions {
    public static final ResourceKey<Registry<Potion>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("potion"));
    public static final Potion EMPTY = register("empty", new Potion());
    public static final Potion WATER = register("water", new Potion());
    public static final Potion POISON = register("poison", new Potion(new MobEffectInstance(MobEffects.f_19614_, 900, 0)));
    public static final Potion LONG_POISON = register("long_poison", new Potion(new MobEffectInstance(MobEffects.f_19614_, 1800, 0)));
    public static final Potion HEALING = register("healing", new Potion(new MobEffectInstance(MobEffects.f_19601_, 1, 0)));
    public static final Potion STRONG_POISON = register("strong_poison", new Potion(new MobEffectInstance(MobEffects.f_19614_, 432, 1)));

    private Potions() {
    }

    private static Potion register(String id, Potion potion) {
        ForgeRegistry<Potion> registry = ForgeRegistries.get(REGISTRY);
        return registry.register(new ResourceLocation("minecraft", id), potion);
    }
}
