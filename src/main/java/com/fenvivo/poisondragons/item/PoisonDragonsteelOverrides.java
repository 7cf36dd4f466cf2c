package com.fenvivo.poisondragons.item;

import com.google.common.collect.Multimap;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Placeholder (issue 8, items): the shared dragonsteel hooks. The poison hit and the tooltip
 * lines are not written yet, so both defaults add nothing.
 */
public interface PoisonDragonsteelOverrides<T extends Item> {
    Multimap<Attribute, AttributeModifier> bakeDragonsteel();

    default void hurtEnemy(T item, ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    default void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }
}
