// Stand-in for Minecraft's BlockBehaviour (the host): a block's properties, its overridable hooks and the state base.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties f_60439_;
    protected final boolean f_60443_;

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.f_60439_ = properties;
        this.f_60443_ = properties.hasCollision;
    }

    /** use — a player right-clicks the block; nothing happens unless a block overrides it. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** onPlace — called by the level after the state was set where another block was. */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    /**
     * onRemove — called by the level when the state is replaced by a different block's state; the block
     * entity goes with the block unless an override keeps it.
     */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        level.m_46747_(pos);
    }

    /** getRenderShape — drawn from its block model. */
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** getShape — the outline; a full cube unless overridden. */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    /** getCollisionShape — the outline for blocks that collide, nothing for noCollission blocks. */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_60443_ ? state.m_60808_(level, pos) : Shapes.m_83040_();
    }

    /** entityInside — an entity's box overlaps the block; nothing happens unless a block overrides it. */
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    /** getFluidState — no block holds fluid in this host. */
    public FluidState m_5888_(BlockState state) {
        return FluidState.EMPTY;
    }

    public static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block block, Map<Property<?>, Comparable<?>> values) {
            super(block, values);
        }

        /** is — this is a state of the block. */
        public boolean m_60713_(Block block) {
            return f_61112_ == block;
        }

        /** getBlock */
        public Block m_60734_() {
            return f_61112_;
        }

        /** isFaceSturdy — some box of the collision shape covers the whole face on that side of the block. */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
            for (AABB box : m_60812_(level, pos).m_83299_()) {
                if (coversFace(box, face)) {
                    return true;
                }
            }
            return false;
        }

        /** The box spans the block along the face's two axes and reaches the block's edge on its side. */
        private static boolean coversFace(AABB box, Direction face) {
            boolean spansX = box.f_82288_ <= 0.0D && box.f_82291_ >= 1.0D;
            boolean spansY = box.f_82289_ <= 0.0D && box.f_82292_ >= 1.0D;
            boolean spansZ = box.f_82290_ <= 0.0D && box.f_82293_ >= 1.0D;
            return switch (face) {
                case DOWN -> spansX && spansZ && box.f_82289_ <= 0.0D;
                case UP -> spansX && spansZ && box.f_82292_ >= 1.0D;
                case NORTH -> spansX && spansY && box.f_82290_ <= 0.0D;
                case SOUTH -> spansX && spansY && box.f_82293_ >= 1.0D;
                case WEST -> spansY && spansZ && box.f_82288_ <= 0.0D;
                case EAST -> spansY && spansZ && box.f_82291_ >= 1.0D;
            };
        }

        /** isAir */
        public boolean m_60795_() {
            return f_61112_ instanceof AirBlock;
        }

        /** getDestroySpeed — hardness from Properties.strength; -1 means unbreakable. */
        public float m_60800_(BlockGetter level, BlockPos pos) {
            return f_61112_.f_60439_.destroyTime;
        }

        /** getShape */
        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
            return f_61112_.m_5940_(asState(), level, pos, CollisionContext.m_82749_());
        }

        /** getCollisionShape — full cube for solid blocks, empty for air and noCollission blocks. */
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return f_61112_.m_5939_(asState(), level, pos, CollisionContext.m_82749_());
        }

        /** canOcclude — a solid block that hides its neighbours' faces. */
        public boolean m_60815_() {
            return f_61112_.f_60439_.canOcclude;
        }

        /** entityInside */
        public void m_60682_(Level level, BlockPos pos, Entity entity) {
            f_61112_.m_7892_(asState(), level, pos, entity);
        }

        /** getFluidState */
        public FluidState m_60819_() {
            return f_61112_.m_5888_(asState());
        }

        /** hasBlockEntity — the block makes a block entity. */
        public boolean m_155947_() {
            return f_61112_ instanceof EntityBlock;
        }

        /** getTicker — the block's ticker for its block entity, or null. */
        public <T extends BlockEntity> BlockEntityTicker<T> m_155944_(Level level, BlockEntityType<T> type) {
            return f_61112_ instanceof EntityBlock entityBlock ? entityBlock.m_142354_(level, asState(), type) : null;
        }

        /** use — right-click on this state. */
        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return f_61112_.m_6227_(asState(), level, hit.m_82425_(), player, hand, hit);
        }

        /** onPlace */
        public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
            f_61112_.m_6807_(asState(), level, pos, oldState, movedByPiston);
        }

        /** onRemove */
        public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
            f_61112_.m_6810_(asState(), level, pos, newState, movedByPiston);
        }

        private BlockState asState() {
            return (BlockState) this;
        }
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        float destroyTime;

        protected Properties() {
        }

        /** of — new block properties: solid, hardness 0. */
        public static BlockBehaviour.Properties m_284310_() {
            return new BlockBehaviour.Properties();
        }

        /** mapColor — not kept; nothing reads it. */
        public BlockBehaviour.Properties m_284180_(MapColor color) {
            return this;
        }

        /** noCollission — entities pass through; it hides nothing either. */
        public BlockBehaviour.Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        /** noOcclusion */
        public BlockBehaviour.Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        /** strength — hardness and blast resistance; only the hardness is kept. */
        public BlockBehaviour.Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        /** sound — not kept; nothing reads it. */
        public BlockBehaviour.Properties m_60918_(SoundType sound) {
            return this;
        }

        /** instabreak — hardness and resistance 0. */
        public BlockBehaviour.Properties m_60966_() {
            return m_60913_(0.0F, 0.0F);
        }

        /** requiresCorrectToolForDrops — not kept; nothing reads it. */
        public BlockBehaviour.Properties m_60999_() {
            return this;
        }
    }
}
