// Stand-in for Minecraft's DamageSources (the host): a level's factory for the common damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    /**
     * The registry access is ignored, and sources hold bare keys rather than holders looked up in
     * it, as Minecraft does.
     */
    public DamageSources(RegistryAccess registryAccess) {
    }

    public DamageSource m_268989_() {
        return new DamageSource(DamageTypes.f_268671_, null, null);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource(DamageTypes.f_268566_, player, player);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(DamageTypes.f_268464_, mob, mob);
    }

    public DamageSource m_269264_() {
        return new DamageSource(DamageTypes.f_268433_, null, null);
    }

    public DamageSource m_269425_() {
        return new DamageSource(DamageTypes.f_268515_, null, null);
    }

    public DamageSource m_269418_(AbstractArrow arrow, Entity shooter) {
        return new DamageSource(DamageTypes.f_268739_, arrow, shooter);
    }

    public DamageSource m_287172_() {
        return new DamageSource(DamageTypes.f_286979_, null, null);
    }
}
