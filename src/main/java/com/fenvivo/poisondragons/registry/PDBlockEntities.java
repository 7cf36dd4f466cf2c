/*
 * Registers the three block entity types of the poison dragonforge under the poison_dragons
 * namespace, each tied to the PDBlocks entries that may host it. Each type is built lazily inside
 * its supplier, so the blocks it reads must already be registered when this registry runs. Like
 * any DeferredRegister, nothing is registered until BLOCK_ENTITIES is given the mod event bus.
 */
package com.fenvivo.poisondragons.registry;

import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBlockEntity;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeBrickBlockEntity;
import com.fenvivo.poisondragons.block.entity.PoisonDragonforgeInputBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class PDBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "poison_dragons");

    /**
     * Both core block variants are listed, so either one may host this block entity.
     */
    public static final RegistryObject<BlockEntityType<PoisonDragonforgeBlockEntity>> POISON_DRAGONFORGE =
            BLOCK_ENTITIES.register(
                    "poison_dragonforge",
                    () -> BlockEntityType.Builder.m_155273_(
                            PoisonDragonforgeBlockEntity::new,
                            new Block[]{PDBlocks.DRAGONFORGE_POISON_CORE.get(),
                            PDBlocks.DRAGONFORGE_POISON_CORE_DISABLED.get()}
                    ).m_58966_(null)
            );

    /**
     * Only the input block may host this type, and only the brick block may host the one below.
     */
    public static final RegistryObject<BlockEntityType<PoisonDragonforgeInputBlockEntity>> POISON_DRAGONFORGE_INPUT =
            BLOCK_ENTITIES.register(
                    "poison_dragonforge_input",
                    () -> BlockEntityType.Builder.m_155273_(
                            PoisonDragonforgeInputBlockEntity::new,
                            new Block[]{PDBlocks.DRAGONFORGE_POISON_INPUT.get()}
                    ).m_58966_(null)
            );

    public static final RegistryObject<BlockEntityType<PoisonDragonforgeBrickBlockEntity>> POISON_DRAGONFORGE_BRICK =
            BLOCK_ENTITIES.register(
                    "poison_dragonforge_brick",
                    () -> BlockEntityType.Builder.m_155273_(
                            PoisonDragonforgeBrickBlockEntity::new,
                            new Block[]{PDBlocks.DRAGONFORGE_POISON_BRICK.get()}
                    ).m_58966_(null)
            );

    private PDBlockEntities() {
    }
}
