// Stand-in for Minecraft's DifficultyInstance (the host): the local difficulty handed to spawning mobs.
package net.minecraft.world;

public class DifficultyInstance {
    private final float effectiveDifficulty;

    /** The level's normal difficulty (2), raised by up to 0.5 over the level's first 3 600 000 ticks. */
    public DifficultyInstance(long levelTime) {
        this.effectiveDifficulty = 2.0F + 0.5F * Math.min(1.0F, levelTime / 3600000.0F);
    }

    /** getEffectiveDifficulty. */
    public float m_19056_() {
        return effectiveDifficulty;
    }
}
