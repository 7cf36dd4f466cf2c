/*
 * AxeItem whose main-hand attribute modifiers come from a cached ImmutableMultimap, not from the
 * values given to its constructor, and whose durability is 8000 for every stack. bakeDragonsteel
 * builds the multimap on its first call and returns the same instance afterwards. m_7167_ returns
 * that multimap for MAINHAND and defers to AxeItem for other slots. m_7579_ runs the
 * PoisonDragonsteelOverrides default before AxeItem's, while m_7373_ runs AxeItem's first.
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
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class PoisonDragonsteelAxeItem extends AxeItem implements PoisonDragonsteelOverrides<PoisonDragonsteelAxeItem> {
    private static final int DURABILITY = 8000;
    /**
     * Null until bakeDragonsteel first runs; after that, every MAINHAND call to m_7167_ on this
     * item instance gets this same multimap.
     */
    private Multimap<Attribute, AttributeModifier> dragonsteelModifiers;

    public PoisonDragonsteelAxeItem(Tier tier) {
        super(tier, 5.0F, -3.0F, new Item.Properties());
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
        if (dragonsteelModifiers == null) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // Both modifiers use Operation.ADDITION with the inherited f_41374_ and f_41375_
            // identifiers. They add 29.0 to f_22281_ and -3.0 to f_22283_, replacing the 5.0F and
            // -3.0F given to the constructor for the main hand.
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", 29.0D, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", -3.0D, AttributeModifier.Operation.ADDITION));
            dragonsteelModifiers = builder.build();
        }
        return dragonsteelModifiers;
    }

    @Override
    public boolean m_7579_(@NotNull ItemStack stack, @NotNull LivingEntity target, @NotNull LivingEntity attacker) {
        // The hurtEnemy default from the overrides runs first, and only AxeItem's boolean is
        // returned.
        PoisonDragonsteelOverrides.super.hurtEnemy(this, stack, target, attacker);
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // The order is the reverse of m_7579_: AxeItem's tooltip lines come first, then those from
        // PoisonDragonsteelOverrides.
        PoisonDragonsteelOverrides.super.m_7373_(stack, level, tooltip, flag);
    }
}
