/*
 * Registers the mod's blocks, and through registerBlock a matching BlockItem for each, so every
 * block here can also be held as an item under the same name. Static fields run in declaration
 * order, and each adds one lazy supplier to BLOCKS and one to PDItems.ITEMS; blocks are built only
 * when the registries fire. The dragonforge core, brick and input blocks are the ones
 * PDBlockEntities binds its block entity types to.
 */
package com.fenvivo.poisondragons.registry;

import com.fenvivo.poisondragons.block.PoisonDragonforgeBricksBlock;
import com.fenvivo.poisondragons.block.PoisonDragonforgeCoreBlock;
import com.fenvivo.poisondragons.block.PoisonDragonforgeInputBlock;
import com.fenvivo.poisondragons.block.PoisonedPileBlock;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class PDBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "poison_dragons");

    /**
     * The four dragonscale blocks share every property value and differ only in their MapColor
     * constant.
     */
    public static final RegistryObject<Block> POISON_DRAGONSCALE_BLOCK_BROWN = registerBlock("dragonscale_block_brown", () ->
            new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60913_(3.0F, 6.0F)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> POISON_DRAGONSCALE_BLOCK_GREEN = registerBlock("dragonscale_block_green", () ->
            new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283784_)
                    .m_60913_(3.0F, 6.0F)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> POISON_DRAGONSCALE_BLOCK_PURPLE = registerBlock("dragonscale_block_purple", () ->
            new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60913_(3.0F, 6.0F)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> POISON_DRAGONSCALE_BLOCK_YELLOW = registerBlock("dragonscale_block_yellow", () ->
            new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283832_)
                    .m_60913_(3.0F, 6.0F)
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Uses the same chain as the scale blocks but passes 10.0F and 1000.0F to m_60913_ and a
     * different SoundType.
     */
    public static final RegistryObject<Block> DRAGONSTEEL_POISON_BLOCK = registerBlock("dragonsteel_poison_block", () ->
            new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(10.0F, 1000.0F)
                    .m_60918_(SoundType.f_56743_)));

    /**
     * A RotatedPillarBlock, unlike the plain Block entries above, and it also adds m_60999_ to its
     * properties.
     */
    public static final RegistryObject<Block> POISON_DRAGON_BONE_BLOCK = registerBlock("poison_dragon_bone_block", () ->
            new RotatedPillarBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283761_)
                    .m_60999_()
                    .m_60913_(2.0F, 5.0F)
                    .m_60918_(SoundType.f_56724_)));


    /**
     * All six stone variants come from registerStoneBlock, so they share one property set and
     * differ only in registry name.
     */
    public static final RegistryObject<Block> POISONED_STONE = registerStoneBlock("poisoned_stone");
    public static final RegistryObject<Block> POISONED_COBBLESTONE = registerStoneBlock("poisoned_cobblestone");
    public static final RegistryObject<Block> POISONED_STONE_TILE = registerStoneBlock("poisoned_stone_tile");
    public static final RegistryObject<Block> POISONED_STONE_FACE = registerStoneBlock("poisoned_stone_face");
    public static final RegistryObject<Block> POISONED_STONE_BRICKS = registerStoneBlock("poisoned_stone_bricks");
    public static final RegistryObject<Block> POISONED_STONE_CHISELED_BRICKS = registerStoneBlock("poisoned_stone_chiseled_bricks");

    public static final RegistryObject<Block> POISONED_PILE = registerBlock("poisoned_pile", PoisonedPileBlock::new);
    public static final RegistryObject<Block> DRAGONFORGE_POISON_BRICK = registerBlock("dragonforge_poison_brick",
            PoisonDragonforgeBricksBlock::new);
    /**
     * One block class is registered twice, with the constructor flag true here and false for the
     * disabled entry; PDBlockEntities lists both as hosts of the forge block entity.
     */
    public static final RegistryObject<Block> DRAGONFORGE_POISON_CORE = registerBlock("dragonforge_poison_core",
            () -> new PoisonDragonforgeCoreBlock(true));
    public static final RegistryObject<Block> DRAGONFORGE_POISON_CORE_DISABLED = registerBlock("dragonforge_poison_core_disabled",
            () -> new PoisonDragonforgeCoreBlock(false));
    public static final RegistryObject<Block> DRAGONFORGE_POISON_INPUT = registerBlock("dragonforge_poison_input",
            PoisonDragonforgeInputBlock::new);
    /**
     * The flower is given MobEffects.f_19614_ through a supplier, together with the value 100.
     */
    public static final RegistryObject<Block> TOXIC_LILY = registerBlock("toxic_lily", () ->
            new FlowerBlock(() -> MobEffects.f_19614_, 100, BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283915_)
                    .m_60910_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56740_)));

    private PDBlocks() {
    }

    /**
     * Each name is used for both the block and its item, so names must be unique in both
     * registers. The item supplier calls block.get() only when items are registered, and that
     * needs the block registered first.
     */
    private static RegistryObject<Block> registerBlock(String name, Supplier<Block> supplier) {
        RegistryObject<Block> block = BLOCKS.register(name, supplier);
        PDItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        return block;
    }

    private static RegistryObject<Block> registerStoneBlock(String name) {
        // Uses the same MapColor constant as the green dragonscale block, plus m_60999_ and the
        // 1.5F, 6.0F pair for m_60913_.
        return registerBlock(name, () -> new Block(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283784_)
                .m_60999_()
                .m_60913_(1.5F, 6.0F)
                .m_60918_(SoundType.f_56742_)));
    }
}
