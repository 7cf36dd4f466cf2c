/*
 * Item whose interaction with a living entity is handed to the target when it is a
 * PoisonDragonEntity: m_6880_ returns whatever dragon.handleStaffUse(player) returns, and for any
 * other target it returns the superclass result.
 */
package com.fenvivo.poisondragons.item;

import com.fenvivo.poisondragons.entity.PoisonDragonEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class PoisonDragonStaffItem extends Item {
    public PoisonDragonStaffItem() {
        super(new Properties().m_41487_(1));
    }

    @Override
    @NotNull
    public InteractionResult m_6880_(@NotNull ItemStack stack, @NotNull Player player, @NotNull LivingEntity target, @NotNull InteractionHand hand) {
        if (target instanceof PoisonDragonEntity dragon) {
            // Only the player reaches handleStaffUse; the stack and the hand are not passed on.
            return dragon.handleStaffUse(player);
        }
        return super.m_6880_(stack, player, target, hand);
    }
}
