package com.fenvivo.poisondragons.block.entity;

import com.fenvivo.poisondragons.registry.PDBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Placeholder (issue 9, dragonforge): the brick's block entity, not linked to any core yet.
 */
public class PoisonDragonforgeBrickBlockEntity extends BlockEntity {
    public PoisonDragonforgeBrickBlockEntity(BlockPos pos, BlockState state) {
        super(PDBlockEntities.POISON_DRAGONFORGE_BRICK.get(), pos, state);
    }

    @Nullable
    public PoisonDragonforgeBlockEntity getConnectedCore() {
        return null;
    }
}
