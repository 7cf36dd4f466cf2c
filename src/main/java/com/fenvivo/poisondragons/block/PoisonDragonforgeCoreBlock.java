package com.fenvivo.poisondragons.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Placeholder (issue 9, dragonforge): a plain hard block that remembers whether it is the
 * enabled core; the menu, block entity and ticker are not written yet.
 */
public class PoisonDragonforgeCoreBlock extends Block {
    private final boolean activated;

    public PoisonDragonforgeCoreBlock(boolean activated) {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(40.0F, 500.0F));
        this.activated = activated;
    }

    public boolean isActivated() {
        return this.activated;
    }
}
