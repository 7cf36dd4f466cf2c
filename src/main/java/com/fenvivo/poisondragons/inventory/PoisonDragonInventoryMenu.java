/*
 * Menu for a dragon's equipment: a banner-only slot and four armor slots, all backed by
 * DragonArmorContainer, which reads and writes straight through to the PoisonDragonEntity instead
 * of holding items itself, followed by the player's inventory and hotbar. toArmorPart and
 * toEquipmentSlot translate between equipment slots and armor part numbers 0–3, and armor part n
 * sits at container index n + 1. The menu stays usable only while the dragon exists and passes the
 * m_6084_, m_21830_ and distance checks.
 */
package com.fenvivo.poisondragons.inventory;

import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.registry.PDMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class PoisonDragonInventoryMenu extends AbstractContainerMenu {
    private static final int ARMOR_SLOT_COUNT = 4;
    private static final int UTILITY_SLOT_COUNT = 1;
    /**
     * Container indices: 0 is the banner slot, 1–4 the armor slots; player slots start at menu
     * index 5.
     */
    private static final int DRAGON_SLOT_COUNT = ARMOR_SLOT_COUNT + UTILITY_SLOT_COUNT;

    private final PoisonDragonEntity dragon;
    private final Container dragonInventory;

    public PoisonDragonInventoryMenu(int id, Inventory playerInventory, PoisonDragonEntity dragon) {
        super(PDMenus.POISON_DRAGON_INVENTORY.get(), id);
        this.dragon = dragon;
        this.dragonInventory = new DragonArmorContainer(dragon);

        this.m_38897_(new Slot(dragonInventory, 0, 8, 54) {
            @Override
            public boolean m_5857_(@NotNull ItemStack stack) {
                return stack.m_41720_() instanceof BannerItem;
            }
        });

        // Screen positions for armor parts 0–3: two in the left column, two in the right.
        int[][] armorPositions = {
                {8, 18},
                {8, 36},
                {153, 18},
                {153, 36}
        };

        for (int index = 0; index < ARMOR_SLOT_COUNT; index++) {
            final int armorPart = index;
            this.m_38897_(new Slot(dragonInventory, index + UTILITY_SLOT_COUNT, armorPositions[index][0], armorPositions[index][1]) {
                @Override
                public boolean m_5857_(@NotNull ItemStack stack) {
                    // A stack fits only if it maps to an equipment slot whose part number equals
                    // this slot's, e.g. a LEGS piece only into part 2 (container index 3); the
                    // override below returns 1 for every armor slot.
                    EquipmentSlot equipmentSlot = PoisonDragonEntity.getCompatibleDragonArmorSlot(stack);
                    return equipmentSlot != null && toArmorPart(equipmentSlot) == armorPart;
                }

                @Override
                public int m_6641_() {
                    return 1;
                }
            });
        }

        // Player inventory takes menu indices 5–31 and the hotbar 32–40, the ranges m_7648_ uses.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 132 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 190));
        }
    }

    public PoisonDragonEntity getDragon() {
        return this.dragon;
    }

    /**
     * The buffer carries the dragon's entity id; if it does not resolve to a PoisonDragonEntity
     * the menu gets a null dragon, whose container shows empty slots, ignores writes and makes
     * m_6875_ fail.
     */
    public static PoisonDragonInventoryMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buffer) {
        int dragonId = buffer.m_130242_();
        if (inventory.f_35978_.m_9236_().m_6815_(dragonId) instanceof PoisonDragonEntity dragon) {
            return new PoisonDragonInventoryMenu(id, inventory, dragon);
        }
        return new PoisonDragonInventoryMenu(id, inventory, null);
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // Requires a non-null dragon passing m_6084_ and m_21830_, and a value of at most 64 from
        // m_20280_.
        return dragon != null && dragon.m_6084_() && dragon.m_21830_(player) && dragon.m_20280_(player) <= 64.0D;
    }

    @Override
    @NotNull
    public ItemStack m_7648_(@NotNull Player player, int index) {
        ItemStack copy = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            copy = stack.m_41777_();

            // Dragon slots are offered to all player slots with the reverse flag set.
            if (index < DRAGON_SLOT_COUNT) {
                if (!this.m_38903_(stack, DRAGON_SLOT_COUNT, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else if (PoisonDragonEntity.getCompatibleDragonArmorSlot(stack) != null) {
                // Armor goes only to its own slot, part + 1, e.g. FEET gives 3 + 1 = 4; the range
                // check keeps the target within 1–4.
                int targetSlot = toArmorPart(PoisonDragonEntity.getCompatibleDragonArmorSlot(stack)) + 1;
                if (targetSlot < 1 || targetSlot >= DRAGON_SLOT_COUNT || !this.m_38903_(stack, targetSlot, targetSlot + 1, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (this.m_38853_(0).m_5857_(stack) && !this.m_38853_(0).m_6657_()) {
                if (!this.m_38903_(stack, 0, 1, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (index < 32) {
                if (!this.m_38903_(stack, 32, this.f_38839_.size(), false)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(stack, DRAGON_SLOT_COUNT, 32, false)) {
                return ItemStack.f_41583_;
            }

            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // Same count comparison as the forge menu: no change means no move.
            if (stack.m_41613_() == copy.m_41613_()) {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(player, stack);
        }

        return copy;
    }

    /**
     * CHEST, LEGS and FEET map to 1–3; HEAD and every other slot map to 0, the inverse of
     * toEquipmentSlot.
     */
    private static int toArmorPart(EquipmentSlot slot) {
        return switch (slot) {
            case CHEST -> 1;
            case LEGS -> 2;
            case FEET -> 3;
            default -> 0;
        };
    }

    /**
     * Five-slot Container view of the dragon: index 0 is the dragon's storage item 0 and indices
     * 1–4 its equipment slots; with a null dragon every read is empty and every write is dropped.
     */
    private static class DragonArmorContainer implements Container {
        private final PoisonDragonEntity dragon;

        private DragonArmorContainer(PoisonDragonEntity dragon) {
            this.dragon = dragon;
        }

        @Override
        public int m_6643_() {
            return DRAGON_SLOT_COUNT;
        }

        @Override
        public boolean m_7983_() {
            for (int i = 0; i < DRAGON_SLOT_COUNT; i++) {
                if (!this.m_8020_(i).m_41619_()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        @NotNull
        public ItemStack m_8020_(int slot) {
            if (dragon == null) {
                return ItemStack.f_41583_;
            }
            return slot == 0 ? dragon.getStorageItem(0) : dragon.m_6844_(toEquipmentSlot(slot - UTILITY_SLOT_COUNT));
        }

        @Override
        @NotNull
        public ItemStack m_7407_(int slot, int amount) {
            if (dragon == null) {
                return ItemStack.f_41583_;
            }

            if (slot == 0) {
                return dragon.removeStorageItem(0, amount);
            }

            // Armor slots split the amount off the current stack and write back an empty stack
            // once nothing remains.
            if (slot < DRAGON_SLOT_COUNT) {
                ItemStack current = this.m_8020_(slot);
                ItemStack removed = current.m_41620_(amount);
                if (current.m_41619_()) {
                    this.m_6836_(slot, ItemStack.f_41583_);
                }
                return removed;
            }

            // Indices past the armor range go to dragon storage shifted down by 4, so index 5
            // means storage 1.
            return dragon.removeStorageItem(slot - (DRAGON_SLOT_COUNT - 1), amount);
        }

        @Override
        @NotNull
        public ItemStack m_8016_(int slot) {
            // Clears through m_6836_ so the dragon itself is updated, not just a local stack.
            ItemStack stack = this.m_8020_(slot);
            this.m_6836_(slot, ItemStack.f_41583_);
            return stack;
        }

        @Override
        public void m_6836_(int slot, @NotNull ItemStack stack) {
            if (dragon == null) {
                return;
            }
            if (slot == 0) {
                dragon.setStorageItem(0, stack);
            } else if (slot < DRAGON_SLOT_COUNT) {
                // Non-empty stacks pass through m_255036_(1) before being set; m_21409_ is then
                // called with 1.0F for the same slot.
                ItemStack copy = stack.m_41619_() ? ItemStack.f_41583_ : stack.m_255036_(1);
                EquipmentSlot equipmentSlot = toEquipmentSlot(slot - UTILITY_SLOT_COUNT);
                dragon.m_8061_(equipmentSlot, copy);
                dragon.m_21409_(equipmentSlot, 1.0F);
            }
        }

        @Override
        public void m_6596_() {
        }

        @Override
        public boolean m_6542_(@NotNull Player player) {
            // Same m_21830_ and distance test as the menu, without the m_6084_ check.
            return dragon != null && dragon.m_21830_(player) && dragon.m_20280_(player) <= 64.0D;
        }

        @Override
        public void m_6211_() {
            for (int i = 0; i < DRAGON_SLOT_COUNT; i++) {
                this.m_6836_(i, ItemStack.f_41583_);
            }
        }

        /**
         * Parts 1–3 map to CHEST, LEGS and FEET; 0 and any other value give HEAD.
         */
        private static EquipmentSlot toEquipmentSlot(int part) {
            return switch (part) {
                case 1 -> EquipmentSlot.CHEST;
                case 2 -> EquipmentSlot.LEGS;
                case 3 -> EquipmentSlot.FEET;
                default -> EquipmentSlot.HEAD;
            };
        }
    }
}
