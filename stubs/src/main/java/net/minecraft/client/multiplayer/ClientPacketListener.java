// Stand-in for Minecraft's ClientPacketListener (the host): only the members this mod calls.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    protected ClientPacketListener() {
    }
    public void m_246623_(String p0) {
    }
}
