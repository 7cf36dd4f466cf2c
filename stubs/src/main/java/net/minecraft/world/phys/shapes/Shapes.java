// Stand-in for Minecraft's Shapes (the host): makers of the common block shapes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    // empty: no collision
    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    // block: the full unit cube
    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    // box: one box in block-local coordinates (0..1)
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return m_83064_(new AABB(x1, y1, z1, x2, y2, z2));
    }

    // create: a shape of one box
    public static VoxelShape m_83064_(AABB box) {
        return new VoxelShape(List.of(box));
    }
}
