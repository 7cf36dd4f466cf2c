// Stand-in for Minecraft's Heightmap (the host): the kinds of column height a level answers.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    private Heightmap() {
    }

    /** WORLD_SURFACE(_WG): topmost non-air block; MOTION_BLOCKING_NO_LEAVES: topmost block with collision or fluid. */
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, MOTION_BLOCKING_NO_LEAVES
    }
}
