// Stand-in for Minecraft's BlockSource (the host): the dispenser block that runs a dispense behaviour.
package net.minecraft.core;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockSource extends Position {
    // getBlockState
    BlockState m_6414_();

    // getLevel
    ServerLevel m_7727_();

    // getPos
    BlockPos m_7961_();

    // the block's centre
    @Override
    default double m_7096_() {
        return m_7961_().m_123341_() + 0.5D;
    }

    @Override
    default double m_7098_() {
        return m_7961_().m_123342_() + 0.5D;
    }

    @Override
    default double m_7094_() {
        return m_7961_().m_123343_() + 0.5D;
    }
}
