// Stand-in for Minecraft's LevelWriter (the host): write access to a level's blocks and entities.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelWriter {
    /** Flags: 1 notify neighbours, 2 send to clients; the stand-in stores the state whatever they are. */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    /** Removes the block, dropping its item when drop is true. */
    boolean m_46961_(BlockPos pos, boolean drop);

    boolean m_7967_(Entity entity);
}
