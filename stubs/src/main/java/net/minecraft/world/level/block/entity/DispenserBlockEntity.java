// Stand-in for Minecraft's DispenserBlockEntity (the host): the 9-slot container of a dispenser.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlockEntity extends RandomizableContainerBlockEntity {
    private NonNullList<ItemStack> items = NonNullList.m_122780_(9, ItemStack.f_41583_);

    public DispenserBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.DISPENSER, pos, state);
    }

    /** getRandomSlot — a random non-empty slot, or -1 when all are empty. */
    public int m_222761_(RandomSource random) {
        m_59640_(null);
        int chosen = -1;
        int filled = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).m_41619_() && random.m_188503_(++filled) == 0) {
                chosen = i;
            }
        }
        return chosen;
    }

    @Override
    protected NonNullList<ItemStack> m_7086_() {
        return items;
    }

    @Override
    protected void m_6520_(NonNullList<ItemStack> items) {
        this.items = items;
    }
}
