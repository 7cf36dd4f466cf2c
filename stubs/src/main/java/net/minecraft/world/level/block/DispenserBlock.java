// Stand-in for Minecraft's DispenserBlock (the host): a facing block that dispenses items by per-item behaviours.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSource;
import net.minecraft.core.BlockSourceImpl;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.Vec3;

public class DispenserBlock extends BaseEntityBlock {
    /** FACING — any of the six directions. */
    public static final DirectionProperty f_52659_ = BlockStateProperties.f_61372_;
    /** Host-internal: DISPENSER_REGISTRY — the behaviour for each item; others use the default (drop the item). */
    public static final Map<Item, DispenseItemBehavior> DISPENSER_REGISTRY = new HashMap<>();
    private static final DispenseItemBehavior DEFAULT_BEHAVIOR = new DefaultDispenseItemBehavior();

    public DispenserBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_52659_, Direction.NORTH));
    }

    /** registerBehavior — the behaviour used when this item is dispensed. */
    public static void m_52672_(ItemLike item, DispenseItemBehavior behavior) {
        DISPENSER_REGISTRY.put(item.m_5456_(), behavior);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52659_);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DispenserBlockEntity(pos, state);
    }

    /** getDispenseMethod */
    protected DispenseItemBehavior m_7216_(ItemStack stack) {
        return DISPENSER_REGISTRY.getOrDefault(stack.m_41720_(), DEFAULT_BEHAVIOR);
    }

    /**
     * dispenseFrom — what a redstone pulse does: one random non-empty slot is dispensed by its item's behaviour
     * and replaced by the stack the behaviour returns. Public so the host's console can trigger it.
     */
    public void m_5824_(ServerLevel level, BlockPos pos) {
        if (!(level.m_7702_(pos) instanceof DispenserBlockEntity dispenser)) {
            return;
        }
        BlockSource source = new BlockSourceImpl(level, pos);
        int slot = dispenser.m_222761_(level.m_213780_());
        if (slot < 0) {
            return;
        }
        ItemStack stack = dispenser.m_8020_(slot);
        dispenser.m_6836_(slot, m_7216_(stack).m_6115_(source, stack));
    }

    /** getDispensePosition — just outside the front face, at its centre. */
    public static Position m_52720_(BlockSource source) {
        Direction facing = source.m_6414_().m_61143_(f_52659_);
        BlockPos pos = source.m_7961_();
        BlockPos front = pos.m_121945_(facing);
        return new Vec3(pos.m_123341_() + 0.5D + 0.7D * (front.m_123341_() - pos.m_123341_()),
                pos.m_123342_() + 0.5D + 0.7D * (front.m_123342_() - pos.m_123342_()),
                pos.m_123343_() + 0.5D + 0.7D * (front.m_123343_() - pos.m_123343_()));
    }
}
