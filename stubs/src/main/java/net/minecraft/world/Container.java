// Stand-in for Minecraft's Container (the host): numbered item slots. The defaults describe an empty
// container; implementers override what they store.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container extends Clearable {
    default int m_6643_() {
        return 0;
    }

    default boolean m_7983_() {
        for (int i = 0; i < m_6643_(); i++) {
            if (!m_8020_(i).m_41619_()) {
                return false;
            }
        }
        return true;
    }

    default ItemStack m_8020_(int slot) {
        return ItemStack.f_41583_;
    }

    /** removeItem: takes up to count items from the slot. */
    default ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = stack.m_41620_(count);
        m_6596_();
        return taken;
    }

    /** removeItemNoUpdate: takes the whole slot. */
    default ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    default void m_6836_(int slot, ItemStack stack) {
    }

    /** getMaxStackSize: the most items one slot takes. */
    default int m_6893_() {
        return 64;
    }

    default void m_6596_() {
    }

    default boolean m_6542_(Player player) {
        return true;
    }

    @Override
    default void m_6211_() {
        for (int i = 0; i < m_6643_(); i++) {
            m_6836_(i, ItemStack.f_41583_);
        }
    }
}
