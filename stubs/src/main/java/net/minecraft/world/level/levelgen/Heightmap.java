// Stand-in for Minecraft's Heightmap (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    protected Heightmap() {
    }

    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, MOTION_BLOCKING_NO_LEAVES;

    }

}
