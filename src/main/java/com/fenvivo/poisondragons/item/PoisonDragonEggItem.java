/*
 * Item that places a PoisonDragonEggEntity when used on a block. m_6225_ creates the entity from
 * PDEntities.POISON_DRAGON_EGG, copies this item's variant and the stack's custom name into it,
 * positions it beside the clicked face and calls onPlayerPlace with the context's player. It hands
 * the entity to m_7967_ only when the level's f_46443_ is false, but m_41774_(1) runs on both
 * branches. m_7836_ replaces the stack's tag with a fresh empty CompoundTag.
 */
package com.fenvivo.poisondragons.item;

import com.fenvivo.poisondragons.entity.PoisonDragonEggEntity;
import com.fenvivo.poisondragons.registry.PDEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class PoisonDragonEggItem extends Item {
    private final int variant;

    public PoisonDragonEggItem(int variant) {
        super(new Properties().m_41487_(1));
        this.variant = variant;
    }

    @Override
    public void m_7836_(ItemStack stack, @NotNull Level level, @NotNull Player player) {
        stack.m_41751_(new CompoundTag());
    }

    @NotNull
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        ItemStack stack = context.m_43723_().m_21120_(context.m_43724_());
        BlockPos offset = context.m_8083_().m_121945_(context.m_43719_());

        PoisonDragonEggEntity egg = new PoisonDragonEggEntity(PDEntities.POISON_DRAGON_EGG.get(), context.m_43725_());
        egg.setVariant(variant);
        // Adding 0.5 to x and z centres the egg in the neighbouring block cell; for example,
        // offset (4, 64, -2) gives (4.5, 64, -1.5), and y stays at the cell's base.
        egg.m_7678_(offset.m_123341_() + 0.5D, offset.m_123342_(), offset.m_123343_() + 0.5D, 0, 0);
        egg.onPlayerPlace(context.m_43723_());

        if (stack.m_41788_()) {
            egg.m_6593_(stack.m_41786_());
        }

        if (!context.m_43725_().f_46443_) {
            context.m_43725_().m_7967_(egg);
        }

        stack.m_41774_(1);
        return InteractionResult.SUCCESS;
    }
}
