package com.fenvivo.poisondragons.block.entity;

import com.fenvivo.poisondragons.registry.PDBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A forge brick's block entity: it leads breath that lands on the brick to the core.
 */
public class PoisonDragonforgeBrickBlockEntity extends BlockEntity {
    public PoisonDragonforgeBrickBlockEntity(BlockPos pos, BlockState state) {
        super(PDBlockEntities.POISON_DRAGONFORGE_BRICK.get(), pos, state);
    }

    /**
     * The core within one block in any direction (edge and corner bricks touch it only
     * diagonally), looked up each time.
     */
    @Nullable
    public PoisonDragonforgeBlockEntity getConnectedCore() {
        if (this.f_58857_ == null) {
            return null;
        }
        for (BlockPos pos : BlockPos.m_121940_(this.f_58858_.m_7918_(-1, -1, -1), this.f_58858_.m_7918_(1, 1, 1))) {
            if (this.f_58857_.m_7702_(pos) instanceof PoisonDragonforgeBlockEntity core) {
                return core;
            }
        }
        return null;
    }
}
