// Stand-in for Minecraft's Slot (the host): one container index shown at a position in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_;
    /** index: this slot's place in its menu, set by addSlot. */
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** Forge: the index inside the container. */
    public int getSlotIndex() {
        return slot;
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        f_40218_.m_6596_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public int m_6641_() {
        return f_40218_.m_6893_();
    }

    /** getMaxStackSize for a stack: the lower of the slot's and the stack's limits. */
    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    /** remove: takes up to count items out of the container slot. */
    public ItemStack m_6201_(int count) {
        return f_40218_.m_7407_(slot, count);
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    /** onQuickCraft: a shift-clicked result moved; the plain slot keeps no record of it. */
    public void m_40234_(ItemStack moved, ItemStack original) {
    }
}
