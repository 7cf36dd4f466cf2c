// Stand-in for Minecraft's AbstractContainerMenu (the host): the slots and synced ints of an open menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    /** containerId: the id the server and client use for this menu. */
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType: the registered type this menu was opened as. */
    public MenuType<?> m_6772_() {
        return menuType;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /** getCarried: the stack on the cursor, picked up from a slot. */
    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    /** removed: the menu closes; the stack on the cursor goes back into the player's inventory. */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            player.m_150109_().m_36054_(carried);
            carried = ItemStack.f_41583_;
        }
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) {
        dataSlots.add(data);
    }

    /** The values registered through addDataSlots, in order: what the server sends to the client. */
    public int[] dataSlotValues() {
        List<Integer> values = new ArrayList<>();
        for (ContainerData data : dataSlots) {
            for (int i = 0; i < data.m_6499_(); i++) {
                values.add(data.m_6413_(i));
            }
        }
        return values.stream().mapToInt(Integer::intValue).toArray();
    }

    /** setData: stores one synced value, numbered across all registered data in order. */
    public void m_7511_(int id, int value) {
        for (ContainerData data : dataSlots) {
            if (id < data.m_6499_()) {
                data.m_8050_(id, value);
                return;
            }
            id -= data.m_6499_();
        }
    }

    /** broadcastChanges: slots read their containers directly here, so there is nothing to send. */
    public void m_38946_() {
    }

    /**
     * moveItemStackTo: merges the stack into slots [start, end) (backwards when reverse), first
     * topping up stacks of the same item, then filling empty slots that accept it.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack present = slot.m_7993_();
                if (!present.m_41619_() && ItemStack.m_150942_(stack, present)) {
                    int amount = Math.min(slot.m_5866_(present) - present.m_41613_(), stack.m_41613_());
                    if (amount > 0) {
                        present.m_41769_(amount);
                        stack.m_41774_(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (!slot.m_6657_() && slot.m_5857_(stack)) {
                int amount = Math.min(slot.m_5866_(stack), stack.m_41613_());
                if (amount > 0) {
                    slot.m_5852_(stack.m_41620_(amount));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
