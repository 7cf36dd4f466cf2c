// Stand-in for Minecraft's WorldgenRandom (the host): only the members this mod calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom implements RandomSource {
    protected WorldgenRandom() {
    }
}
