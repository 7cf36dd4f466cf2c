// Stand-in for Minecraft's ServerPlayer (the host): only the members this mod calls.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    protected ServerPlayer() {
    }
    public boolean m_143403_(GameType p0) {
        return false;
    }
    public ServerLevel m_284548_() {
        return null;
    }
}
