/*
 * Generates a boulder of one block as up to three rounded blobs, each drifting from the last,
 * after first lowering the start onto one of three surface blocks. Existing blocks are replaced
 * only where they pass m_60815_, unless replaceAir is set. Writes can be clipped to a bounding
 * box.
 */
package com.fenvivo.poisondragons.world.structure;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class PoisonRoostBoulder {
    private final Block block;
    private final int startRadius;
    private final boolean replaceAir;

    public PoisonRoostBoulder(Block block, int startRadius, boolean replaceAir) {
        this.block = block;
        this.startRadius = startRadius;
        this.replaceAir = replaceAir;
    }

    public boolean generate(LevelAccessor level, RandomSource random, BlockPos start) {
        return generate(level, random, start, null);
    }

    public boolean generate(LevelAccessor level, RandomSource random, BlockPos start, BoundingBox boundingBox) {
        // Move down to surface
        BlockPos pos = start;
        // Steps down while the block below passes level.m_46859_ or is not one of the
        // isSurfaceBlock blocks; ending at y 3 or lower returns false with nothing placed.
        while(pos.m_123342_() > 3 && (level.m_46859_(pos.m_7495_()) || !isSurfaceBlock(level.m_8055_(pos.m_7495_()).m_60734_()))) {
            pos = pos.m_7495_();
        }
        if(pos.m_123342_() <= 3) return false;

        int currentRadius = startRadius;
        // Generate up to 3 spheres
        for(int i = 0; currentRadius >= 0 && i < 3; i++) {
            int xRadius = currentRadius + random.m_188503_(2);
            int yRadius = currentRadius + random.m_188503_(2);
            int zRadius = currentRadius + random.m_188503_(2);

            // Radii 2, 3 and 2 give 7 * 0.333 + 0.5 ≈ 2.83, and a position is kept when its
            // m_123331_ value to the centre is at most 2.83 squared, about 8.0.
            float sphereCenterDistance = (xRadius + yRadius + zRadius) * 0.333F + 0.5F;

            Set<BlockPos> toPlace = BlockPos.m_121990_(pos.m_7918_(-xRadius, -yRadius, -zRadius), pos.m_7918_(xRadius, yRadius, zRadius)).map(BlockPos::m_7949_).collect(Collectors.toSet());
            for(BlockPos placePos : toPlace) {
                if(placePos.m_123331_(pos) <= sphereCenterDistance * sphereCenterDistance) {
                    if(boundingBox == null || boundingBox.m_71051_(placePos)) {
                        if(replaceAir || level.m_8055_(placePos).m_60815_()) { // Only replace solid blocks unless replaceAir is set
                            level.m_7731_(placePos, block.m_49966_(), 2);
                        }
                    }
                }
            }
            // Move boulder
            pos = pos.m_7918_(-(currentRadius + 1) + random.m_188503_(2 + currentRadius * 2), -random.m_188503_(2), -(currentRadius + 1) + random.m_188503_(2 + currentRadius * 2));
        }
        return true;
    }

    private static boolean isSurfaceBlock(Block block) {
        return block == Blocks.f_50034_ || block == Blocks.f_50493_ || block == Blocks.f_50069_;
    }
}
