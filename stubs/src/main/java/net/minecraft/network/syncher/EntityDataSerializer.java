// Stand-in for Minecraft's EntityDataSerializer (the host): the kind of value a synched data slot holds.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
