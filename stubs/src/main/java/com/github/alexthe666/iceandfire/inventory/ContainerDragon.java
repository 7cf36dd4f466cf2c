// Stand-in for Ice and Fire's dragon inventory menu (another mod): slot 0 the dragon's off hand, 1 to 4 its armor
// (head, neck, body, tail; each takes only that part's dragon armor), 5 to 31 the player's storage, 32 to 40 the hotbar.
package com.github.alexthe666.iceandfire.inventory;

import com.github.alexthe666.iceandfire.IceAndFire;
import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.github.alexthe666.iceandfire.item.ItemDragonArmor;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ContainerDragon extends AbstractContainerMenu {
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.OFFHAND, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private final EntityDragonBase dragon;

    public ContainerDragon(int containerId, Inventory playerInventory, EntityDragonBase dragon) {
        super(IceAndFire.DRAGON_CONTAINER.get(), containerId);
        this.dragon = dragon;
        Container equipment = new Container() {
            @Override
            public int m_6643_() {
                return SLOTS.length;
            }

            @Override
            public ItemStack m_8020_(int slot) {
                return dragon.m_6844_(SLOTS[slot]);
            }

            @Override
            public void m_6836_(int slot, ItemStack stack) {
                dragon.m_8061_(SLOTS[slot], stack);
            }
        };
        m_38897_(new Slot(equipment, 0, 8, 18));
        for (int part = 0; part < 4; part++) {
            int type = part;
            m_38897_(new Slot(equipment, part + 1, 8, 36 + part * 18) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_41720_() instanceof ItemDragonArmor armor && armor.type == type;
                }

                @Override
                public int m_6641_() {
                    return 1;
                }
            });
        }
        for (int i = 0; i < 36; i++) {
            int index = i < 27 ? i + 9 : i - 27;
            m_38897_(new Slot(playerInventory, index, 8 + index % 9 * 18, i < 27 ? 84 + i / 9 * 18 : 142));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        return dragon.m_6084_() && dragon.m_20280_(player) < 64.0D;
    }

    /** Shift-click: the dragon's slots go to the player's, the player's to the first armor slot that takes them, else slot 0. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        boolean moved = index < SLOTS.length ? m_38903_(stack, SLOTS.length, f_38839_.size(), true)
            : m_38903_(stack, 1, SLOTS.length, false) || m_38903_(stack, 0, 1, false);
        if (!moved) {
            return ItemStack.f_41583_;
        }
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return original;
    }
}
