/*
 * Builds a one-block-wide column of a single block for cave decoration, adding the four side
 * blocks around the upper half of the column. Writes can be clipped to a bounding box.
 */
package com.fenvivo.poisondragons.world.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class PoisonCaveStalactites {
    private final Block block;
    private final int maxHeight;

    public PoisonCaveStalactites(Block block, int maxHeight) {
        this.block = block;
        this.maxHeight = maxHeight;
    }

    public boolean generate(LevelAccessor level, RandomSource random, BlockPos pos) {
        return generate(level, random, pos, null);
    }

    /**
     * The column is maxHeight plus a roll bounded by 3 blocks long. For a length of 7, steps 0 to
     * 2 also set the four horizontal neighbours, since 7 / 2 = 3. The method always returns true.
     */
    public boolean generate(LevelAccessor level, RandomSource random, BlockPos pos, BoundingBox boundingBox) {
        int height = maxHeight + random.m_188503_(3);
        for(int i = 0; i < height; i++) {
            // Spread at the top
            if(i < height / 2) {
                setBounded(level, pos.m_6625_(i).m_122012_(), boundingBox);
                setBounded(level, pos.m_6625_(i).m_122029_(), boundingBox);
                setBounded(level, pos.m_6625_(i).m_122019_(), boundingBox);
                setBounded(level, pos.m_6625_(i).m_122024_(), boundingBox);
            }
            // Stalactite
            setBounded(level, pos.m_6625_(i), boundingBox);
        }
        return true;
    }

    private void setBounded(LevelAccessor level, BlockPos pos, BoundingBox boundingBox) {
        // A null box means no clipping; the three-argument overload always passes null.
        if(boundingBox == null || boundingBox.m_71051_(pos)) {
            level.m_7731_(pos, block.m_49966_(), 2);
        }
    }
}
