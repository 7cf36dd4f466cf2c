// Stand-in for Minecraft's MobEffects (the host): the vanilla effects the mod uses, registered under minecraft: ids.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class MobEffects {
    /** The "minecraft:mob_effect" registry. */
    public static final ForgeRegistry<MobEffect> REGISTRY = ForgeRegistries.get(ResourceKey.m_135788_(new ResourceLocation("mob_effect")));

    /** Poison: 1 damage every 25 >> amplifier ticks while health is above 1. */
    public static final MobEffect f_19614_ = register("poison", new MobEffect(false, 0x4E9331) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() > 1.0F) {
                entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
            }
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            int interval = 25 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }
    });

    /** Speed and Instant Health: effects that are not poison, for potions. */
    public static final MobEffect f_19596_ = register("speed", new MobEffect(true, 0x7CAFC6));
    public static final MobEffect f_19601_ = register("instant_health", new MobEffect(true, 0xF82423));

    private MobEffects() {
    }

    private static MobEffect register(String name, MobEffect effect) {
        return REGISTRY.register(new ResourceLocation("minecraft", name), effect);
    }
}
