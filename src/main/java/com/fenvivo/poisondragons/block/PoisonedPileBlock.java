/*
 * Defines a plain block without a block entity. Its LAYERS state, from 1 to 8, sets how high its
 * shape is, and a new block starts at one layer.
 */
package com.fenvivo.poisondragons.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A treasure pile of 1 to 8 layers, each an eighth of a block high.
 */
public class PoisonedPileBlock extends Block {
    /**
     * Holds the number of layers, from 1 to 8. Each layer adds 2 pixels, so the height runs from 2
     * to 16 pixels.
     */
    public static final IntegerProperty LAYERS = IntegerProperty.m_61631_("layers", 1, 8);

    public PoisonedPileBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F));
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LAYERS, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LAYERS);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The box is given in pixels, at 2 per layer. For example, 3 layers give a box 6/16 of a
        // block high, and 8 layers fill the whole block.
        return m_49796_(0.0D, 0.0D, 0.0D, 16.0D, state.m_61143_(LAYERS) * 2.0D, 16.0D);
    }
}
