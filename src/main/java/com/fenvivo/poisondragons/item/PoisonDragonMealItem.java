/*
 * Item with a configurable tooltip and foil flag. m_7373_ adds tooltipLines gray lines keyed from
 * m_5524_(), and m_5812_ returns true when the item was built with enchanted, otherwise the
 * superclass answer.
 */
package com.fenvivo.poisondragons.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class PoisonDragonMealItem extends Item {

    private final int tooltipLines;
    private final boolean enchanted;

    public PoisonDragonMealItem(int tooltipLines, boolean enchanted) {
        super(new Properties());
        this.tooltipLines = tooltipLines;
        this.enchanted = enchanted;
    }

    @Override
    public boolean m_5812_(@NotNull ItemStack stack) {
        return enchanted || super.m_5812_(stack);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        String base = m_5524_();
        // Keys are numbered from zero: with tooltipLines of 3 and base X they are X.desc_0,
        // X.desc_1 and X.desc_2. A count of zero or less adds no lines.
        for (int i = 0; i < tooltipLines; i++) {
            tooltip.add(Component.m_237115_(base + ".desc_" + i).m_130940_(ChatFormatting.GRAY));
        }
    }
}
