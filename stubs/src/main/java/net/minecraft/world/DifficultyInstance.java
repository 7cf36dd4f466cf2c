// Stand-in for Minecraft's DifficultyInstance (the host): the local difficulty handed to spawning mobs.
package net.minecraft.world;

public class DifficultyInstance {
    /** Nothing reads the difficulty value, so the level time is not kept. */
    public DifficultyInstance(long levelTime) {
    }
}
