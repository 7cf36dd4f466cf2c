// Stand-in for Minecraft's LevelReader (the host): read access to a level's blocks, heights, chunks and biomes.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    Holder<Biome> m_204166_(BlockPos pos);

    /** Whether the chunk holding pos is loaded; every chunk inside the build height is. */
    default boolean m_46805_(BlockPos pos) {
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_();
    }

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    default ChunkAccess m_46865_(BlockPos pos) {
        return m_6522_(pos.m_123341_() >> 4, pos.m_123343_() >> 4, ChunkStatus.f_62326_, true);
    }

    /** The position at the heightmap's height in the column of pos. */
    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    /** One above the topmost block of the column that the heightmap type counts; the floor when none. */
    int m_6924_(Heightmap.Types type, int x, int z);

    boolean m_5776_();

    ChunkAccess m_6522_(int chunkX, int chunkZ, ChunkStatus status, boolean load);

    RegistryAccess m_9598_();
}
