// Stand-in for Minecraft's InventoryMenu (the host): only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    protected InventoryMenu() {
    }
    public boolean m_6875_(Player p0) {
        return false;
    }
    public ItemStack m_7648_(Player p0, int p1) {
        return null;
    }
}
