// Stand-in for Minecraft's ChunkGenerator (the host): a flat generator (bedrock at the floor, stone, dirt, a grass block at y 63)
// laid out in biomes (the first biome in the 256-block square around the spawn, a seeded pick per square elsewhere), that also
// answers structure locating.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.Structure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChunkGenerator {
    private final int minY;
    private final List<Block> layers;
    private final List<? extends Holder<Biome>> biomes;

    /** A flat generator whose layers (bottom first) start at minY, over the biomes (the first one around the spawn). */
    public ChunkGenerator(int minY, List<Block> layers, List<? extends Holder<Biome>> biomes) {
        this.minY = minY;
        this.layers = layers;
        this.biomes = biomes;
    }

    /** Bedrock at minY, stone up to y 59, three dirt and a grass block at y 63. */
    public static ChunkGenerator flat(int minY, List<? extends Holder<Biome>> biomes) {
        List<Block> layers = new ArrayList<>(List.of(Blocks.f_50752_));
        layers.addAll(Collections.nCopies(59 - minY, Blocks.f_50069_));
        layers.addAll(List.of(Blocks.f_50493_, Blocks.f_50493_, Blocks.f_50493_, Blocks.f_50440_));
        return new ChunkGenerator(minY, layers, biomes);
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

    /** The biome of the column: squares of 16 x 16 chunks, the one around the spawn the first biome, each other one picked from the seed. */
    public Holder<Biome> biomeAt(int x, int z, RandomState randomState) {
        int squareX = Math.floorDiv((x >> 4) + 8, 16);
        int squareZ = Math.floorDiv((z >> 4) + 8, 16);
        if (squareX == 0 && squareZ == 0) {
            return biomes.get(0);
        }
        return biomes.get(WorldgenRandom.forChunk(randomState.seed(), squareX, squareZ, 0).m_188503_(biomes.size()));
    }

    /** findNearestMapStructure. */
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos origin, int radius, boolean skipKnown) {
        return level.structureManager().locate(structures, origin, radius);
    }

    /** getFirstOccupiedHeight: the y of the topmost generated block in the column. */
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor heightAccessor, RandomState randomState) {
        return topLayerY();
    }

    /** getSeaLevel: the flat world's sea level, one above the floor. */
    public int m_6337_() {
        return minY + 1;
    }
}
