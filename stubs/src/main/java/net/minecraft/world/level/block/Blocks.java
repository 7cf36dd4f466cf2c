// Stand-in for Minecraft's Blocks (the host): the vanilla blocks the mod and the host use, registered as minecraft:<id>.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Only these few blocks exist here, unlike Minecraft's Blocks, which registers every vanilla
 * block; grass block, gravel and dirt path are plain blocks, so grass never spreads and gravel
 * never falls.
 */
public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", new AirBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60999_().m_60913_(1.5F, 6.0F)));
    /** GRASS_BLOCK */
    public static final Block f_50440_ = register("grass_block", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60913_(0.6F, 0.6F).m_60918_(SoundType.f_56740_)));
    /** DIRT */
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60913_(0.5F, 0.5F)));
    /** COBBLESTONE */
    public static final Block f_50652_ = register("cobblestone", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60999_().m_60913_(2.0F, 6.0F)));
    /** BEDROCK — unbreakable. */
    public static final Block f_50752_ = register("bedrock", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60913_(-1.0F, 3600000.0F)));
    /** GRAVEL */
    public static final Block f_49994_ = register("gravel", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60913_(0.6F, 0.6F)));
    /** DIRT_PATH */
    public static final Block f_152481_ = register("dirt_path", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60913_(0.65F, 0.65F)));
    /** GRASS — the short grass plant. */
    public static final Block f_50034_ = register("grass", new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283915_).m_60910_().m_60966_().m_60918_(SoundType.f_56740_)));
    /** OAK_LEAVES */
    public static final Block f_50050_ = register("oak_leaves", leaves());
    /** SPRUCE_LEAVES */
    public static final Block f_50051_ = register("spruce_leaves", leaves());
    /** BIRCH_LEAVES */
    public static final Block f_50052_ = register("birch_leaves", leaves());
    /** JUNGLE_LEAVES */
    public static final Block f_50053_ = register("jungle_leaves", leaves());
    /** ACACIA_LEAVES */
    public static final Block f_50054_ = register("acacia_leaves", leaves());
    /** DARK_OAK_LEAVES */
    public static final Block f_50055_ = register("dark_oak_leaves", leaves());
    /** CHEST */
    public static final Block f_50087_ = register("chest", new ChestBlock(BlockBehaviour.Properties.m_284310_()
            .m_60913_(2.5F, 2.5F)));
    /** Host-internal: DISPENSER (the mod registers dispenser behaviours for its eggs). */
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(BlockBehaviour.Properties.m_284310_()
            .m_60999_().m_60913_(3.5F, 3.5F)));

    protected Blocks() {
    }

    /**
     * Leaves are plain blocks here rather than Minecraft's LeavesBlock, so they never decay.
     */
    private static Block leaves() {
        return new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60913_(0.2F, 0.2F)
                .m_60955_().m_60918_(SoundType.f_56740_));
    }

    @SuppressWarnings("unchecked")
    private static Block register(String id, Block block) {
        return ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).register(new ResourceLocation("minecraft", id), block);
    }
}
