/*
 * A shovel whose main-hand stats come from its own fixed modifiers rather than from its tier. The
 * constructor's values serve the other slots, and m_7167_ substitutes the bakeDragonsteel map when
 * the slot is the main hand. Durability is a constant. Each hit applies the shared poison and
 * knockback ahead of the shovel's usual hit handling, and the tooltip adds the shared lines after
 * the shovel's own.
 */
package com.fenvivo.poisondragons.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Made like the dragonsteel axe: fixed durability, its own main-hand modifiers, the shared poison
 * hit and tooltip lines.
 */
public class PoisonDragonsteelShovelItem extends ShovelItem implements PoisonDragonsteelOverrides<PoisonDragonsteelShovelItem> {
    /**
     * getMaxDamage reports this for every stack regardless of the tier's uses.
     */
    private static final int DURABILITY = 8000;
    /**
     * Left null until the first main-hand request; the map built then is returned on every later
     * call.
     */
    private Multimap<Attribute, AttributeModifier> dragonsteelModifiers;

    public PoisonDragonsteelShovelItem(Tier tier) {
        // Used outside the main hand only; the main hand uses the modifiers baked below.
        super(tier, 1.5F, -3.0F, new Item.Properties());
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return DURABILITY;
    }

    @Override
    @Deprecated
    @NotNull
    public Multimap<Attribute, AttributeModifier> m_7167_(@NotNull EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? bakeDragonsteel() : super.m_7167_(slot);
    }

    @Override
    @Deprecated
    public Multimap<Attribute, AttributeModifier> bakeDragonsteel() {
        // Damage is the constructor's 1.5 plus 24, giving 25.5, matching the offset of the other
        // tools. Speed copies the constructor's -3.0, so the main hand differs only in damage.
        if (dragonsteelModifiers == null) {
            // 3 more damage than the tier and constructor give, as the axe's 29 is 3 over its 26.
            dragonsteelModifiers = ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", 25.5D, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", -3.0D, AttributeModifier.Operation.ADDITION));
        }
        return dragonsteelModifiers;
    }

    @Override
    public boolean m_7579_(@NotNull ItemStack stack, @NotNull LivingEntity target, @NotNull LivingEntity attacker) {
        // Poison and knockback come first; the value returned is whatever ShovelItem's own hit
        // handling returns.
        PoisonDragonsteelOverrides.super.hurtEnemy(this, stack, target, attacker);
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // ShovelItem's m_7373_ takes precedence over the interface default, so the shared lines
        // appear only because of this explicit call; coming after super, they sit below the
        // shovel's lines.
        PoisonDragonsteelOverrides.super.m_7373_(stack, level, tooltip, flag);
    }
}
