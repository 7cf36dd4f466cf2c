/*
 * Declares the forge input block. Its only state is the ACTIVE boolean, which starts false. It
 * owns an input block entity, and a ticker on the server runs that entity's tick every game tick.
 */
package com.fenvivo.poisondragons.block;

import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeInputBlockEntity;
import com.fenvivo.poisondragons.registry.PDBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * The forge's input, in place of a side brick next to the core. ACTIVE while the forge it feeds
 * can cook (its block entity keeps it up to date).
 */
public class PoisonDragonforgeInputBlock extends BaseEntityBlock {
    /**
     * ACTIVE lives in the block state, so changing it replaces the state stored in the world.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    public PoisonDragonforgeInputBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(40.0F, 500.0F));
        // A newly placed input starts with ACTIVE false and shows as inactive until its first
        // server tick has checked the forge.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(ACTIVE, Boolean.FALSE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The property has to be declared here. Otherwise the default state set in the constructor
        // could not carry ACTIVE.
        builder.m_61104_(ACTIVE);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PoisonDragonforgeInputBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker, so only the server flips ACTIVE and lures dragons. The helper
        // returns the tick only when the type matches the registered input type.
        return level.f_46443_ ? null : m_152132_(type, PDBlockEntities.POISON_DRAGONFORGE_INPUT.get(), PoisonDragonforgeInputBlockEntity::tick);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Declared explicitly so the block draws its model instead of the base entity block's
        // default shape.
        return RenderShape.MODEL;
    }
}
