// Stand-in for Minecraft's InventoryMenu (the host): a player's own inventory as a menu (no crafting grid).
// Slots 0-3 armour (head to feet), 4-30 main storage, 31-39 hotbar, 40 off hand; the inventory keeps
// vanilla's indices (0-8 hotbar, 9-35 storage, 36-39 feet to head, 40 off hand).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        for (int i = 0; i < 4; i++) {
            EquipmentSlot equipmentSlot = ARMOR[i];
            m_38897_(new Slot(inventory, 39 - i, 8, 8 + i * 18) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_() == equipmentSlot;
                }

                @Override
                public int m_6641_() {
                    return 1;
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
        m_38897_(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    /** quickMoveStack: armour goes to its slot, storage and hotbar trade places, the rest goes to storage. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        boolean moved;
        if (index >= 4 && index < 40 && stack.m_41720_() instanceof ArmorItem && m_38903_(stack, 0, 4, false)) {
            moved = true;
        } else if (index >= 4 && index < 31) {
            moved = m_38903_(stack, 31, 40, false);
        } else if (index >= 31 && index < 40) {
            moved = m_38903_(stack, 4, 31, false);
        } else {
            moved = m_38903_(stack, 4, 40, false);
        }
        if (!moved) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        slot.m_142406_(player, stack);
        return copy;
    }
}
