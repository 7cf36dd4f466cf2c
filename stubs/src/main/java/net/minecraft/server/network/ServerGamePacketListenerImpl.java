// Stand-in for Minecraft's ServerGamePacketListenerImpl (the host): a player's connection; the in-process client applies what it is sent.
package net.minecraft.server.network;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    /** The client's end of the connection when a client runs in this process (--client), else null. */
    public Consumer<Packet<?>> client;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** send: the client selects the hotbar slot it is told to, as the real client does; a running client gets every packet. */
    public void m_9829_(Packet<?> packet) {
        if (packet instanceof ClientboundSetCarriedItemPacket carried) {
            player.m_150109_().f_35977_ = carried.getSlot();
        }
        if (client != null) {
            client.accept(packet);
        }
    }
}
