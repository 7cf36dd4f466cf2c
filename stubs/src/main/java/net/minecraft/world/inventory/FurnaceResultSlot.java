// Stand-in for Minecraft's FurnaceResultSlot (the host): an output slot nothing may be placed into.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class FurnaceResultSlot extends Slot {
    public FurnaceResultSlot(Player player, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return false;
    }
}
