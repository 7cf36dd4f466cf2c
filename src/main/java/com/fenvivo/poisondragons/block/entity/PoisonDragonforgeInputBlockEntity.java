package com.fenvivo.poisondragons.block.entity;

import com.fenvivo.poisondragons.registry.PDBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Placeholder (issue 9, dragonforge): the input's block entity, not linked to any core yet.
 */
public class PoisonDragonforgeInputBlockEntity extends BlockEntity {
    public PoisonDragonforgeInputBlockEntity(BlockPos pos, BlockState state) {
        super(PDBlockEntities.POISON_DRAGONFORGE_INPUT.get(), pos, state);
    }

    @Nullable
    public PoisonDragonforgeBlockEntity getConnectedCore() {
        return null;
    }
}
