package com.fenvivo.poisondragons.registry;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Damage types are data-driven: the key below names data/poison_dragons/damage_type/poison_dragon.json,
 * whose message id "poisonDragon" gives the death.attack.poisonDragon texts.
 */
public final class PDDamageTypes {
    public static final ResourceKey<DamageType> POISON_DRAGON = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("poison_dragons", "poison_dragon"));

    private PDDamageTypes() {
    }

    /**
     * direct is what touched the victim (a charge, or the dragon itself for breath); causing is who
     * is blamed for it (the dragon, or its rider). Either may be null.
     */
    public static DamageSource poisonDragon(Level level, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_203636_(POISON_DRAGON).orElseThrow(), direct, causing);
    }
}
