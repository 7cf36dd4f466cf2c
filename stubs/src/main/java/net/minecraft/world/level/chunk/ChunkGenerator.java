// Stand-in for Minecraft's ChunkGenerator (the host): only the members this mod calls.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
    protected ChunkGenerator() {
    }
    public Pair<BlockPos,Holder<Structure>> m_223037_(ServerLevel p0, HolderSet<Structure> p1, BlockPos p2, int p3, boolean p4) {
        return null;
    }
    public int m_223235_(int p0, int p1, Heightmap.Types p2, LevelHeightAccessor p3, RandomState p4) {
        return 0;
    }
    public int m_6337_() {
        return 0;
    }
}
