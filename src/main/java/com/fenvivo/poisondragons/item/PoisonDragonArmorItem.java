/*
 * Item that keeps a fixed int part, which getPart returns unchanged, and whose m_7373_ override
 * appends one Component, built by Component.m_237115_ from a single fixed key, to the tooltip list
 * whatever the stack, level or flag.
 */
package com.fenvivo.poisondragons.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class PoisonDragonArmorItem extends Item {
    private final int part;

    public PoisonDragonArmorItem(int part) {
        super(new Properties().m_41487_(1));
        this.part = part;
    }

    public int getPart() {
        return part;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, List<Component> tooltip, @NotNull TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.poison_dragons.dragonarmor_dragonsteel_poison"));
    }
}
