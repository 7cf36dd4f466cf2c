package com.fenvivo.poisondragons.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Placeholder (issue 9, dragonforge): a hard block with the ACTIVE state, always inactive; the
 * block entity, core link and dragon lure are not written yet.
 */
public class PoisonDragonforgeInputBlock extends Block {
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    public PoisonDragonforgeInputBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(40.0F, 500.0F));
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(ACTIVE, Boolean.FALSE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ACTIVE);
    }
}
