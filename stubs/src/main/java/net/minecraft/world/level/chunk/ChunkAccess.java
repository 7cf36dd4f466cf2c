// Stand-in for Minecraft's ChunkAccess (the host): a 16 x 16 column of a level, read through the level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess {
    private final Level level;

    public ChunkAccess(ChunkPos pos, Level level) {
        this.level = level;
    }

    /** getBlockState. */
    public BlockState m_8055_(BlockPos blockPos) {
        return level.m_8055_(blockPos);
    }
}
