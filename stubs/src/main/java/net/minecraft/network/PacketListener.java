// Stand-in for Minecraft's PacketListener (the host): only the members this mod calls.
package net.minecraft.network;

public interface PacketListener {
}
