/*
 * Item that places a PoisonDragonSkullEntity carrying the Stage and DragonAge ints from its stack
 * tag. ensureTag writes defaults of 4 and 75 for whichever key is missing. It runs from m_7836_,
 * from every m_6883_ tick, and before the reads in the tooltip and m_6225_, so those reads find a
 * value. m_6225_ creates the entity, copies both ints, centres it beside the clicked face, sets
 * its yaw and custom name, and spawns it only when f_46443_ is false.
 */
package com.fenvivo.poisondragons.item;

import com.fenvivo.poisondragons.entity.PoisonDragonSkullEntity;
import com.fenvivo.poisondragons.registry.PDEntities;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class PoisonDragonSkullItem extends Item {
    public PoisonDragonSkullItem() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public void m_7836_(ItemStack stack, @NotNull Level level, @NotNull Player player) {
        ensureTag(stack);
    }

    @Override
    public void m_6883_(ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slot, boolean selected) {
        ensureTag(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, @NotNull TooltipFlag flag) {
        ensureTag(stack);
        tooltip.add(Component.m_237113_("Poison").m_130940_(ChatFormatting.GRAY));
        // This line is the translated dragon.stage label followed by a space and the Stage int,
        // for example " 4" on a stack that has just been given the defaults.
        tooltip.add(Component.m_237115_("dragon.stage").m_130940_(ChatFormatting.GRAY).m_7220_(Component.m_237113_(" " + stack.m_41784_().m_128451_("Stage"))));
    }

    @NotNull
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        if (player == null) return InteractionResult.PASS;
        ItemStack stack = player.m_21120_(context.m_43724_());
        ensureTag(stack);

        PoisonDragonSkullEntity skull = PDEntities.POISON_DRAGON_SKULL.get().m_20615_(context.m_43725_());
        // A null from m_20615_ returns PASS, and nothing but ensureTag has changed the stack by
        // then.
        if (skull == null) return InteractionResult.PASS;
        skull.setStage(stack.m_41784_().m_128451_("Stage"));
        skull.setDragonAge(stack.m_41784_().m_128451_("DragonAge"));
        BlockPos offset = context.m_8083_().m_121945_(context.m_43719_());
        skull.m_7678_(offset.m_123341_() + 0.5D, offset.m_123342_(), offset.m_123343_() + 0.5D, 0, 0);
        // On a top face the skull takes the player's m_146908_ value; on any other face it uses
        // the m_122435_ value of the player's m_6350_ direction.
        skull.setYaw(context.m_43719_() == Direction.UP ? player.m_146908_() : player.m_6350_().m_122435_());
        if (stack.m_41788_()) skull.m_6593_(stack.m_41786_());
        if (!context.m_43725_().f_46443_) {
            context.m_43725_().m_7967_(skull);
            // m_41774_(1) runs only on the branch that spawns the skull, and only when m_7500_ is
            // false. The result comes from m_19078_ using the same f_46443_ flag.
            if (!player.m_7500_()) stack.m_41774_(1);
        }
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    private void ensureTag(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_("Stage")) tag.m_128405_("Stage", 4);
        if (!tag.m_128441_("DragonAge")) tag.m_128405_("DragonAge", 75);
    }
}
