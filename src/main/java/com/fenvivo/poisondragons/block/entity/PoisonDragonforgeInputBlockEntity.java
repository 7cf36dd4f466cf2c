package com.fenvivo.poisondragons.block.entity;

import com.fenvivo.poisondragons.block.PoisonDragonforgeInputBlock;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;
import com.fenvivo.poisondragons.registry.PDBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * The input's block entity: it feeds the core beside it, lights up while that forge can cook, and
 * then calls tamed poison dragons nearby to breathe on it.
 */
public class PoisonDragonforgeInputBlockEntity extends BlockEntity {
    /**
     * Tamed poison dragons within 16 blocks of an active input are called to it.
     */
    private static final double LURE_RADIUS = 16.0D;
    private static final Direction[] SIDES = {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};

    public PoisonDragonforgeInputBlockEntity(BlockPos pos, BlockState state) {
        super(PDBlockEntities.POISON_DRAGONFORGE_INPUT.get(), pos, state);
    }

    /**
     * The core beside the input, looked up each time, since the core block is swapped as the
     * structure changes.
     */
    @Nullable
    public PoisonDragonforgeBlockEntity getConnectedCore() {
        if (this.f_58857_ == null) {
            return null;
        }
        for (Direction side : SIDES) {
            if (this.f_58857_.m_7702_(this.f_58858_.m_121945_(side)) instanceof PoisonDragonforgeBlockEntity core) {
                return core;
            }
        }
        return null;
    }

    /**
     * ACTIVE follows whether the forge can cook; while it can, each tamed, unridden poison dragon
     * in reach that is not fueling a forge already gets this input as its target.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, PoisonDragonforgeInputBlockEntity input) {
        PoisonDragonforgeBlockEntity core = input.getConnectedCore();
        boolean active = core != null && core.canSmelt();
        if (state.m_61143_(PoisonDragonforgeInputBlock.ACTIVE) != active) {
            level.m_46597_(pos, state.m_61124_(PoisonDragonforgeInputBlock.ACTIVE, active));
        }
        if (!active) {
            return;
        }
        for (PoisonDragonEntity dragon : level.m_45976_(PoisonDragonEntity.class, new AABB(pos).m_82400_(LURE_RADIUS))) {
            if (dragon.m_21824_() && !dragon.isModelDead() && !dragon.m_20160_() && !dragon.isFuelingForge()) {
                dragon.setPoisonForgeBurningTarget(pos);
            }
        }
    }
}
