// Stand-in for Minecraft's DefaultDispenseItemBehavior (the host): only the members this mod calls.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockSource;
import net.minecraft.world.item.ItemStack;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    protected DefaultDispenseItemBehavior() {
    }
    protected ItemStack m_7498_(BlockSource p0, ItemStack p1) {
        return null;
    }
}
