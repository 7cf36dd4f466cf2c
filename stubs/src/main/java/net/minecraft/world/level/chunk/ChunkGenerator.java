// Stand-in for Minecraft's ChunkGenerator (the host): a superflat generator (bedrock, two dirt, grass block from the floor up)
// that also answers structure locating.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;

import java.util.List;

public class ChunkGenerator {
    private final int minY;
    private final List<Block> layers;

    /** A superflat generator whose layers (bottom first) start at minY. */
    public ChunkGenerator(int minY, List<Block> layers) {
        this.minY = minY;
        this.layers = layers;
    }

    /** The classic superflat layers: bedrock, dirt, dirt, grass block. */
    public static ChunkGenerator superflat(int minY) {
        return new ChunkGenerator(minY, List.of(Blocks.f_50752_, Blocks.f_50493_, Blocks.f_50493_, Blocks.f_50440_));
    }

    /** The generated block at height y (the same in every column), or null for air. */
    public BlockState baseState(int y) {
        int index = y - minY;
        return index >= 0 && index < layers.size() ? layers.get(index).m_49966_() : null;
    }

    /** The y of the topmost generated block. */
    public int topLayerY() {
        return minY + layers.size() - 1;
    }

    /** findNearestMapStructure. */
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos origin, int radius, boolean skipKnown) {
        return level.structureManager().locate(structures, origin, radius);
    }

    /** getFirstOccupiedHeight: the y of the topmost generated block in the column. */
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor heightAccessor, RandomState randomState) {
        return topLayerY();
    }

    /** getSeaLevel: the superflat sea level, one above the floor. */
    public int m_6337_() {
        return minY + 1;
    }
}
