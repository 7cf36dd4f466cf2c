package com.fenvivo.poisondragons.block;

import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBrickBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The forge's wall. Its block entity finds the core behind it, so breath on a brick heats the
 * forge too.
 */
public class PoisonDragonforgeBricksBlock extends BaseEntityBlock {
    public PoisonDragonforgeBricksBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(40.0F, 500.0F));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PoisonDragonforgeBrickBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
}
