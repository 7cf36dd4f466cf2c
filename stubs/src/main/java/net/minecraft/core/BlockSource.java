// Stand-in for Minecraft's BlockSource (the host): only the members this mod calls.
package net.minecraft.core;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockSource extends Position {
    default BlockState m_6414_() {
        return null;
    }
    default ServerLevel m_7727_() {
        return null;
    }
    default BlockPos m_7961_() {
        return null;
    }
}
