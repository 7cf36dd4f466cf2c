package com.fenvivo.poisondragons.block.entity;

import com.fenvivo.poisondragons.registry.PDBlockEntities;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Placeholder (issue 9, dragonforge): the forge core's block entity. It holds its three slots
 * (input, blood, output), but nothing is assembled or cooked yet and power sent to it is dropped;
 * the slots are not saved.
 */
public class PoisonDragonforgeBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[3];
    public int cookTime;
    public int lastDragonFlameTimer;

    public PoisonDragonforgeBlockEntity(BlockPos pos, BlockState state) {
        super(PDBlockEntities.POISON_DRAGONFORGE.get(), pos, state);
        Arrays.fill(this.items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return this.items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < this.items.length ? this.items[slot] : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < this.items.length) {
            this.items[slot] = stack;
        }
    }

    public static void tick(Level level, BlockPos pos, BlockState state, PoisonDragonforgeBlockEntity forge) {
    }

    public void transferPower(int power) {
    }

    public boolean assembled() {
        return false;
    }

    public boolean canSmelt() {
        return false;
    }

    public int getMaxCookTime() {
        return 0;
    }
}
