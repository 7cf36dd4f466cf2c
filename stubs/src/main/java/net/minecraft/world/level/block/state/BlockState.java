// Stand-in for Minecraft's BlockState (the host): only the members this mod calls.
package net.minecraft.world.level.block.state;

public class BlockState extends BlockBehaviour.BlockStateBase {
    protected BlockState() {
    }
}
