package com.fenvivo.poisondragons.item;

import com.fenvivo.poisondragons.config.PoisonDragonConfig;
import com.google.common.collect.Multimap;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * What every poison dragonsteel tool shares: its main-hand modifiers, the poison hit and the
 * tooltip lines. Each tool overrides the Item methods and calls these defaults from them.
 */
public interface PoisonDragonsteelOverrides<T extends Item> {
    /**
     * The main-hand attack damage and speed modifiers, built once per item.
     */
    @Deprecated
    Multimap<Attribute, AttributeModifier> bakeDragonsteel();

    /**
     * Poisons the target with the configured duration and amplifier (server only), and knocks it
     * back away from the attacker.
     */
    default void hurtEnemy(T item, ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (!target.m_9236_().f_46443_) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, PoisonDragonConfig.POISON_EFFECT_DURATION.get(), PoisonDragonConfig.POISON_EFFECT_AMPLIFIER.get()));
        }
        target.m_147240_(1, attacker.m_20185_() - target.m_20185_(), attacker.m_20189_() - target.m_20189_());
    }

    default void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.poison_dragons.legendary_weapon.desc").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("dragon_sword_poison.hurt2").m_130940_(ChatFormatting.DARK_GREEN));
    }
}
