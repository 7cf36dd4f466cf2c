// Stand-in for Minecraft's MobSpawnType (the host): why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, COMMAND, STRUCTURE, SPAWN_EGG
}
