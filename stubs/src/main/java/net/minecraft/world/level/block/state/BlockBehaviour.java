// Stand-in for Minecraft's BlockBehaviour (the host): only the members this mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockBehaviour {
    protected BlockBehaviour() {
    }

    public static class BlockStateBase extends StateHolder<Block,BlockState> {
        protected BlockStateBase() {
        }
        public boolean m_60713_(Block p0) {
            return false;
        }
        public Block m_60734_() {
            return null;
        }
        public boolean m_60783_(BlockGetter p0, BlockPos p1, Direction p2) {
            return false;
        }
        public boolean m_60795_() {
            return false;
        }
        public float m_60800_(BlockGetter p0, BlockPos p1) {
            return 0.0F;
        }
        public VoxelShape m_60812_(BlockGetter p0, BlockPos p1) {
            return null;
        }
        public boolean m_60815_() {
            return false;
        }
    }


    public static class Properties {
        protected Properties() {
        }
        public BlockBehaviour.Properties m_284180_(MapColor p0) {
            return null;
        }
        public static BlockBehaviour.Properties m_284310_() {
            return null;
        }
        public BlockBehaviour.Properties m_60910_() {
            return null;
        }
        public BlockBehaviour.Properties m_60913_(float p0, float p1) {
            return null;
        }
        public BlockBehaviour.Properties m_60918_(SoundType p0) {
            return null;
        }
        public BlockBehaviour.Properties m_60966_() {
            return null;
        }
        public BlockBehaviour.Properties m_60999_() {
            return null;
        }
    }

}
