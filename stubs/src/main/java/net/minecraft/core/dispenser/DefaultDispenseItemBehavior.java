// Stand-in for Minecraft's DefaultDispenseItemBehavior (the host): drops one item out of the dispenser's front.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSource;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.Vec3;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    public DefaultDispenseItemBehavior() {
    }

    @Override
    public ItemStack m_6115_(BlockSource source, ItemStack stack) {
        return m_7498_(source, stack);
    }

    /** execute — takes one item off the stack and throws it out of the front face. */
    protected ItemStack m_7498_(BlockSource source, ItemStack stack) {
        Direction facing = source.m_6414_().m_61143_(DispenserBlock.f_52659_);
        m_123378_(source.m_7727_(), stack.m_41620_(1), 6, facing, DispenserBlock.m_52720_(source));
        return stack;
    }

    /** spawnItem — an item entity at the position, moving along the direction at about speed/60 blocks a tick. */
    public static void m_123378_(Level level, ItemStack stack, int speed, Direction facing, Position position) {
        BlockPos step = BlockPos.f_121853_.m_121945_(facing);
        double y = position.m_7098_() - (step.m_123342_() != 0 ? 0.125D : 0.15625D);
        ItemEntity item = new ItemEntity(level, position.m_7096_(), y, position.m_7094_(), stack);
        double push = level.m_213780_().m_188500_() * 0.1D + 0.2D;
        item.m_20256_(new Vec3(step.m_123341_() * push, 0.2D, step.m_123343_() * push).m_82542_(speed / 6.0D, 1.0D, speed / 6.0D));
        level.m_7967_(item);
    }
}
