// Stand-in for Minecraft's Inventory (the host): a player's 36 main slots (0-8 hotbar), 4 armor slots and the offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.Nameable;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container, Nameable {
    public static final int MAIN_SIZE = 36;
    public static final int ARMOR_SIZE = 4;
    /** Container slot index of the offhand; 36-39 are the armor slots (feet to head). */
    public static final int OFFHAND_SLOT = 40;

    /** selected hotbar slot */
    public int f_35977_;
    /** owning player */
    public Player f_35978_;
    private final ItemStack[] items = new ItemStack[MAIN_SIZE];
    private final ItemStack[] armor = new ItemStack[ARMOR_SIZE];
    private ItemStack offhand = ItemStack.f_41583_;

    public Inventory(Player p0) {
        this.f_35978_ = p0;
        Arrays.fill(items, ItemStack.f_41583_);
        Arrays.fill(armor, ItemStack.f_41583_);
    }
    /** getSelected: the stack in the selected hotbar slot. */
    public ItemStack m_36056_() {
        return f_35977_ >= 0 && f_35977_ < 9 ? items[f_35977_] : ItemStack.f_41583_;
    }
    /**
     * add: merges the stack into matching stacks (selected slot and offhand first), then into empty
     * main slots; the given stack shrinks by what was taken. True when anything was taken.
     */
    public boolean m_36054_(ItemStack p0) {
        if (p0.m_41619_()) {
            return false;
        }
        int before = p0.m_41613_();
        mergeInto(f_35977_, p0);
        mergeInto(OFFHAND_SLOT, p0);
        for (int i = 0; i < MAIN_SIZE && !p0.m_41619_(); i++) {
            mergeInto(i, p0);
        }
        for (int i = 0; i < MAIN_SIZE && !p0.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                items[i] = p0.m_41620_(Math.min(p0.m_41613_(), p0.m_41741_()));
            }
        }
        if (p0.m_41613_() != before) {
            m_6596_();
            return true;
        }
        return false;
    }
    private void mergeInto(int slot, ItemStack stack) {
        ItemStack existing = m_8020_(slot);
        if (stack.m_41619_() || existing.m_41619_() || !ItemStack.m_150942_(existing, stack)) {
            return;
        }
        int room = existing.m_41741_() - existing.m_41613_();
        int moved = Math.min(room, stack.m_41613_());
        if (moved > 0) {
            existing.m_41769_(moved);
            stack.m_41774_(moved);
        }
    }

    /** tick: each non-empty stack's item gets inventoryTick, with its index within main, armor or offhand (as vanilla). */
    public void m_36068_() {
        for (ItemStack[] compartment : new ItemStack[][] {items, armor, {offhand}}) {
            for (int i = 0; i < compartment.length; i++) {
                ItemStack stack = compartment[i];
                if (!stack.m_41619_()) {
                    stack.m_41720_().m_6883_(stack, f_35978_.m_9236_(), f_35978_, i, i == f_35977_);
                }
            }
        }
    }

    public int m_6643_() {
        return MAIN_SIZE + ARMOR_SIZE + 1;
    }
    public boolean m_7983_() {
        for (int i = 0; i < m_6643_(); i++) {
            if (!m_8020_(i).m_41619_()) {
                return false;
            }
        }
        return true;
    }
    public ItemStack m_8020_(int p0) {
        if (p0 >= 0 && p0 < MAIN_SIZE) {
            return items[p0];
        }
        if (p0 >= MAIN_SIZE && p0 < MAIN_SIZE + ARMOR_SIZE) {
            return armor[p0 - MAIN_SIZE];
        }
        return p0 == OFFHAND_SLOT ? offhand : ItemStack.f_41583_;
    }
    public void m_6836_(int p0, ItemStack p1) {
        ItemStack stack = p1 == null ? ItemStack.f_41583_ : p1;
        if (p0 >= 0 && p0 < MAIN_SIZE) {
            items[p0] = stack;
        } else if (p0 >= MAIN_SIZE && p0 < MAIN_SIZE + ARMOR_SIZE) {
            armor[p0 - MAIN_SIZE] = stack;
        } else if (p0 == OFFHAND_SLOT) {
            offhand = stack;
        }
    }
    public ItemStack m_7407_(int p0, int p1) {
        ItemStack stack = m_8020_(p0);
        if (stack.m_41619_() || p1 <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = stack.m_41620_(p1);
        if (stack.m_41619_()) {
            m_6836_(p0, ItemStack.f_41583_);
        }
        m_6596_();
        return taken;
    }
    public ItemStack m_8016_(int p0) {
        ItemStack stack = m_8020_(p0);
        m_6836_(p0, ItemStack.f_41583_);
        return stack;
    }
    /**
     * Does nothing here. Minecraft's inventory increments a change counter on each call.
     */
    public void m_6596_() {
    }
    /**
     * Also requires the owner to be alive. Minecraft's inventory checks only that the owner is not
     * removed and is within 8 blocks (64 squared).
     */
    public boolean m_6542_(Player p0) {
        return f_35978_.m_6084_() && !f_35978_.m_213877_() && p0.m_20280_(f_35978_) <= 64.0D;
    }
    public void m_6211_() {
        Arrays.fill(items, ItemStack.f_41583_);
        Arrays.fill(armor, ItemStack.f_41583_);
        offhand = ItemStack.f_41583_;
    }
    public Component m_7755_() {
        return Component.m_237115_("container.inventory");
    }
    /** save: each non-empty stack with its "Slot" byte (0-35 main, 100-103 armor, 150 offhand). */
    public ListTag m_36026_(ListTag p0) {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack stack = m_8020_(i);
            if (!stack.m_41619_()) {
                CompoundTag tag = new CompoundTag();
                int slot = i < MAIN_SIZE ? i : i < MAIN_SIZE + ARMOR_SIZE ? 100 + i - MAIN_SIZE : 150;
                tag.m_128344_("Slot", (byte) slot);
                stack.m_41739_(tag);
                p0.add(tag);
            }
        }
        return p0;
    }
    /** load: clears, then puts each saved stack back in its slot. */
    public void m_36035_(ListTag p0) {
        m_6211_();
        for (int i = 0; i < p0.size(); i++) {
            CompoundTag tag = p0.m_128728_(i);
            int slot = tag.m_128445_("Slot") & 255;
            ItemStack stack = ItemStack.m_41712_(tag);
            if (stack.m_41619_()) {
                continue;
            }
            if (slot < MAIN_SIZE) {
                m_6836_(slot, stack);
            } else if (slot >= 100 && slot < 100 + ARMOR_SIZE) {
                m_6836_(MAIN_SIZE + slot - 100, stack);
            } else if (slot == 150) {
                m_6836_(OFFHAND_SLOT, stack);
            }
        }
    }
}
