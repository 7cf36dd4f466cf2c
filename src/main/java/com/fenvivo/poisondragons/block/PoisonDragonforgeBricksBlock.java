package com.fenvivo.poisondragons.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Placeholder (issue 9, dragonforge): a plain hard block; the brick's block entity and its link to
 * the core are not written yet.
 */
public class PoisonDragonforgeBricksBlock extends Block {
    public PoisonDragonforgeBricksBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(40.0F, 500.0F));
    }
}
