// Stand-in for Minecraft's RandomSource (the host): a random number source; create(seed) gives a seeded one.
package net.minecraft.util;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public interface RandomSource {
    // create: a new source with a random seed
    static RandomSource m_216327_() {
        return m_216335_(ThreadLocalRandom.current().nextLong());
    }

    // create(seed): a source that repeats the same numbers for the same seed
    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public long m_188505_() {
                return random.nextLong();
            }
        };
    }

    // nextLong: every other value is derived from it; implementers without a seed draw from the thread's random
    default long m_188505_() {
        return ThreadLocalRandom.current().nextLong();
    }

    default int m_188503_(int bound) {
        if (bound <= 0) {
            throw new IllegalArgumentException("Bound must be positive");
        }
        return (int) (((m_188505_() >>> 33) * bound) >>> 31);
    }

    default boolean m_188499_() {
        return m_188505_() < 0L;
    }

    default float m_188501_() {
        return (m_188505_() >>> 40) * 0x1.0p-24F;
    }

    default double m_188500_() {
        return (m_188505_() >>> 11) * 0x1.0p-53D;
    }
}
