// Stand-in for Minecraft's FlowerBlock (the host): only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.state.BlockBehaviour;

import java.util.function.Supplier;

public class FlowerBlock extends Block {
    protected FlowerBlock() {
    }
    public FlowerBlock(Supplier<MobEffect> p0, int p1, BlockBehaviour.Properties p2) {
    }
}
