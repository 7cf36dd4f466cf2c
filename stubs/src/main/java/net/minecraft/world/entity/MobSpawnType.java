// Stand-in for Minecraft's MobSpawnType (the host): why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, COMMAND, STRUCTURE, SPAWN_EGG
}
