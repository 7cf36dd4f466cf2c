// Stand-in for Minecraft's LevelReader (the host): only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    default Holder<Biome> m_204166_(BlockPos p0) {
        return null;
    }
    default boolean m_46805_(BlockPos p0) {
        return false;
    }
    default boolean m_46859_(BlockPos p0) {
        return false;
    }
    default ChunkAccess m_46865_(BlockPos p0) {
        return null;
    }
    default BlockPos m_5452_(Heightmap.Types p0, BlockPos p1) {
        return null;
    }
    default boolean m_5776_() {
        return false;
    }
    default ChunkAccess m_6522_(int p0, int p1, ChunkStatus p2, boolean p3) {
        return null;
    }
    default RegistryAccess m_9598_() {
        return null;
    }
}
