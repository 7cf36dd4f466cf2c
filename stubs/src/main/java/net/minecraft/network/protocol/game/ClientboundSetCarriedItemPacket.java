// Stand-in for Minecraft's ClientboundSetCarriedItemPacket (the host): only the members this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundSetCarriedItemPacket implements Packet<ClientGamePacketListener> {
    protected ClientboundSetCarriedItemPacket() {
    }
    public ClientboundSetCarriedItemPacket(int p0) {
    }
}
