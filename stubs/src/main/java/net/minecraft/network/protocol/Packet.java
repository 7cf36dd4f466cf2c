// Stand-in for Minecraft's Packet (the host): only the members this mod calls.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
