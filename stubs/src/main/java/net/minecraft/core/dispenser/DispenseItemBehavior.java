// Stand-in for Minecraft's DispenseItemBehavior (the host): what a dispenser does with one item.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockSource;
import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
    /** dispense — acts on the stack and returns what stays in the slot. */
    ItemStack m_6115_(BlockSource source, ItemStack stack);
}
