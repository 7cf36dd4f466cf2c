// Stand-in for Minecraft's BlockStateProperties (the host): the shared block-state properties.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    /** FACING — any of the six directions (dispensers). */
    public static final DirectionProperty f_61372_ = new DirectionProperty("facing", Arrays.asList(Direction.values()));
    /** HORIZONTAL_FACING — north, east, south, west (chests). */
    public static final DirectionProperty f_61374_ = new DirectionProperty("facing",
            List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST));

    protected BlockStateProperties() {
    }
}
