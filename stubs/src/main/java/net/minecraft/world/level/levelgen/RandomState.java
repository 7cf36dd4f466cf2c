// Stand-in for Minecraft's RandomState (the host): the seed-derived state of world generation.
package net.minecraft.world.level.levelgen;

public class RandomState {
    private final long seed;

    public RandomState(long seed) {
        this.seed = seed;
    }

    /** The world seed this state was made from. */
    public long seed() {
        return seed;
    }
}
