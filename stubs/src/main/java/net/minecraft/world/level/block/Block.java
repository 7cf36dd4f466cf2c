// Stand-in for Minecraft's Block (the host): only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    protected Block() {
    }
    public Block(BlockBehaviour.Properties p0) {
    }
    public BlockState m_49966_() {
        return null;
    }
}
