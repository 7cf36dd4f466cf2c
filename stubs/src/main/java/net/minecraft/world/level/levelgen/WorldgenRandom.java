// Stand-in for Minecraft's WorldgenRandom (the host): a seeded random for world generation.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

import java.util.Random;

public class WorldgenRandom implements RandomSource {
    private final Random random;

    public WorldgenRandom(long seed) {
        this.random = new Random(seed);
    }

    /** A random for one chunk of one structure: seeded from the world seed, the chunk and a salt. */
    public static WorldgenRandom forChunk(long seed, int chunkX, int chunkZ, int salt) {
        return new WorldgenRandom(chunkX * 341873128712L + chunkZ * 132897987541L + seed + salt);
    }

    public boolean m_188499_() {
        return random.nextBoolean();
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    public long m_188505_() {
        return random.nextLong();
    }
}
