package com.fenvivo.poisondragons.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Placeholder (issue 9, blocks): a block with the LAYERS state (1 to 8); layered shapes and
 * stacking are not written yet.
 */
public class PoisonedPileBlock extends Block {
    public static final IntegerProperty LAYERS = IntegerProperty.m_61631_("layers", 1, 8);

    public PoisonedPileBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F));
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LAYERS, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LAYERS);
    }
}
