/*
 * Menu for the forge block: three forge slots (two inputs and one result) plus the player's 27
 * inventory and 9 hotbar slots, with two data values that getCookTimeScaled turns into a progress
 * length. The three-argument constructor takes those values from a PoisonDragonforgeBlockEntity
 * when given one and otherwise makes blank ones, and m_7648_ routes shift-clicked stacks between
 * the forge and player index ranges.
 */
package com.fenvivo.poisondragons.inventory;

import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.registry.PDMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.FurnaceResultSlot;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class PoisonDragonForgeMenu extends AbstractContainerMenu {
    private final Container forge;
    private final ContainerData data;

    public PoisonDragonForgeMenu(int id, Inventory playerInventory, Container forge) {
        this(id, playerInventory, forge, forge instanceof PoisonDragonforgeBlockEntity dragonforge
                ? dragonforge.getContainerData()
                : new SimpleContainerData(2));
    }

    public PoisonDragonForgeMenu(int id, Inventory playerInventory, Container forge, ContainerData data) {
        super(PDMenus.POISON_DRAGON_FORGE.get(), id);
        this.forge = forge;
        this.data = data;

        // Slot order fixes the indices m_7648_ relies on: 0 and 1 are inputs, 2 is the result,
        // 3–29 the player inventory, 30–38 the hotbar.
        this.m_38897_(new Slot(forge, 0, 68, 34));
        this.m_38897_(new Slot(forge, 1, 86, 34));
        this.m_38897_(new FurnaceResultSlot(playerInventory.f_35978_, forge, 2, 148, 35));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
        }

        this.m_38884_(data);
    }

    /**
     * Reads nothing from the buffer; builds the menu on a fresh 3-slot container and 2-value data.
     */
    public static PoisonDragonForgeMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buf) {
        return new PoisonDragonForgeMenu(id, inventory, new SimpleContainer(3), new SimpleContainerData(2));
    }

    /**
     * Value 0 is the current time and 1 the maximum; if either is 0 it returns 0, avoiding
     * division by zero. Example: 100 of 200 with 24 pixels gives 12, rounded down.
     */
    public int getCookTimeScaled(int pixels) {
        int cookTime = this.data.m_6413_(0);
        int maxCookTime = this.data.m_6413_(1);
        return cookTime != 0 && maxCookTime != 0 ? cookTime * pixels / maxCookTime : 0;
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        return this.forge.m_6542_(player);
    }

    @Override
    @NotNull
    public ItemStack m_7648_(@NotNull Player player, int index) {
        ItemStack copy = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            copy = stack.m_41777_();

            // Result slot: offered to player slots 3–39 with the reverse flag set, then
            // slot.m_40234_ is given the stack and its pre-move copy.
            if (index == 2) {
                if (!this.m_38903_(stack, 3, 39, true)) {
                    return ItemStack.f_41583_;
                }

                slot.m_40234_(stack, copy);
            } else if (index != 1 && index != 0) {
                if (!this.m_38903_(stack, 0, 2, false)) {
                    if (index < 30) {
                        if (!this.m_38903_(stack, 30, 39, false)) {
                            return ItemStack.f_41583_;
                        }
                    } else if (index < 39 && !this.m_38903_(stack, 3, 30, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            } else if (!this.m_38903_(stack, 3, 39, false)) {
                return ItemStack.f_41583_;
            }

            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved, so an empty stack is returned.
            if (stack.m_41613_() == copy.m_41613_()) {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(player, stack);
        }
        return copy;
    }
}
