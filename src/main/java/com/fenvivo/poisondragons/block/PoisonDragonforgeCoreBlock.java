package com.fenvivo.poisondragons.block;

import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.registry.PDBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * The forge's core, enabled or disabled. Both blocks host the same block entity, which swaps one
 * for the other as the structure around it is completed or broken and stays in place, items and
 * progress included, across the swap.
 */
public class PoisonDragonforgeCoreBlock extends BaseEntityBlock {
    private final boolean activated;

    public PoisonDragonforgeCoreBlock(boolean activated) {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(40.0F, 500.0F));
        this.activated = activated;
    }

    public boolean isActivated() {
        return this.activated;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PoisonDragonforgeBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : m_152132_(type, PDBlockEntities.POISON_DRAGONFORGE.get(), PoisonDragonforgeBlockEntity::tick);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Turning into the other core keeps the block entity; anything else spills the forge's items.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (newState.m_60734_() instanceof PoisonDragonforgeCoreBlock) {
            return;
        }
        if (level.m_7702_(pos) instanceof PoisonDragonforgeBlockEntity forge) {
            Containers.m_19002_(level, pos, forge);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    /**
     * Opens the forge menu, assembled or not.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof PoisonDragonforgeBlockEntity forge) {
            NetworkHooks.openScreen(serverPlayer, forge, pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
