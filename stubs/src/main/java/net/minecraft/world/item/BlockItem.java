// Stand-in for Minecraft's BlockItem (the host): the item form of a block, which places the block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        if (block != null) {
            f_41373_.put(block, this);
        }
    }

    /** useOn: puts the block's default state into the air next to the clicked face. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        BlockState state = block.m_49966_();
        if (!level.m_8055_(pos).m_60795_() || !level.m_7731_(pos, state, 3)) {
            return InteractionResult.FAIL;
        }
        Player player = context.m_43723_();
        block.m_6402_(level, pos, state, player, context.m_43722_());
        if (player == null || !player.m_7500_()) {
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    String descriptionPrefix() {
        return "block";
    }
}
