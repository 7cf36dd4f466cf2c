// Stand-in for Minecraft's BlockEntityType (the host): only the members this mod calls.
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.Type;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    protected BlockEntityType() {
    }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos p0, BlockState p1);
    }


    public static class Builder<T extends BlockEntity> {
        protected Builder() {
        }
        public static <T extends BlockEntity> BlockEntityType.Builder<T> m_155273_(BlockEntityType.BlockEntitySupplier<? extends T> p0, Block... p1) {
            return null;
        }
        public BlockEntityType<T> m_58966_(Type<?> p0) {
            return null;
        }
    }

}
