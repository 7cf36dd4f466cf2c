// Stand-in for Minecraft's ServerGamePacketListenerImpl (the host): only the members this mod calls.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    protected ServerGamePacketListenerImpl() {
    }
    public void m_9829_(Packet<?> p0) {
    }
}
