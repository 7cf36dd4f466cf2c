// Stand-in for Minecraft's OptionalDispenseItemBehavior (the host): a behaviour that reports whether it did anything.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockSource;
import net.minecraft.world.item.ItemStack;

public class OptionalDispenseItemBehavior extends DefaultDispenseItemBehavior {
    private boolean success;

    public OptionalDispenseItemBehavior() {
    }

    /** dispense — counts as a failure unless execute reports success. */
    @Override
    public ItemStack m_6115_(BlockSource source, ItemStack stack) {
        this.success = false;
        return super.m_6115_(source, stack);
    }

    /** isSuccess */
    public boolean m_123570_() {
        return success;
    }

    /** setSuccess */
    public void m_123573_(boolean success) {
        this.success = success;
    }
}
