// Stand-in for Minecraft's EntityDataSerializer (the host): only the members this mod calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
