/*
 * When a thrown potion lands, checks its effects for MobEffects.f_19614_ and, if found, calls
 * startHatching on every PoisonDragonEggEntity inside a box around the potion; the class itself is
 * only a static listener on the Forge event bus.
 */
package com.fenvivo.poisondragons.event;

import com.fenvivo.poisondragons.entity.PoisonDragonEggEntity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poison_dragons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PoisonDragonPotionEvents {
    private PoisonDragonPotionEvents() {
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (event.getProjectile() instanceof ThrownPotion potion) {
            if (!containsPoison(PotionUtils.m_43547_(potion.m_7846_()))) {
                return;
            }

            // The search box is the potion's bounds grown by 4 horizontally and 2 vertically, so
            // eggs within about that reach are started together.
            potion.m_9236_().m_45976_(PoisonDragonEggEntity.class, potion.m_20191_().m_82377_(4.0D, 2.0D, 4.0D))
                    .forEach(PoisonDragonEggEntity::startHatching);
        }
    }

    /**
     * Returns true at the first effect matching MobEffects.f_19614_; an empty list gives false.
     */
    private static boolean containsPoison(Iterable<MobEffectInstance> effects) {
        for (MobEffectInstance effect : effects) {
            if (effect.m_19544_() == MobEffects.f_19614_) {
                return true;
            }
        }
        return false;
    }
}
