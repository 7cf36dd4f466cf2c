/*
 * Static getters for the default block states used to build poison structures, each resolving a
 * registered block through its RegistryObject at call time, so callers must run after block
 * registration. The gold, silver and copper pile getters all return POISONED_PILE's default state,
 * so the three cannot be told apart by state. The chest getter uses a Blocks constant.
 */
package com.fenvivo.poisondragons.world.structure;

import com.fenvivo.poisondragons.registry.PDBlocks;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class PoisonStructurePalette {
    private PoisonStructurePalette() {}

    public static BlockState poisonedStone() {
        return PDBlocks.POISONED_STONE.get().m_49966_();
    }

    public static BlockState poisonedCobblestone() {
        return PDBlocks.POISONED_COBBLESTONE.get().m_49966_();
    }

    public static BlockState poisonedStoneBricks() {
        return PDBlocks.POISONED_STONE_BRICKS.get().m_49966_();
    }

    public static BlockState poisonedChiseledStoneBricks() {
        return PDBlocks.POISONED_STONE_CHISELED_BRICKS.get().m_49966_();
    }

    public static BlockState goldPile() {
        return PDBlocks.POISONED_PILE.get().m_49966_();
    }

    public static BlockState silverPile() {
        return PDBlocks.POISONED_PILE.get().m_49966_();
    }

    public static BlockState copperPile() {
        return PDBlocks.POISONED_PILE.get().m_49966_();
    }

    public static BlockState chest() {
        return Blocks.f_50087_.m_49966_();
    }
}
