// Stand-in for Minecraft's RotatedPillarBlock (the host): only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class RotatedPillarBlock extends Block {
    protected RotatedPillarBlock() {
    }
    public RotatedPillarBlock(BlockBehaviour.Properties p0) {
    }
}
