// Stand-in for Forge's NetworkHooks (the host): only the members this mod calls.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    protected NetworkHooks() {
    }
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity p0) {
        return null;
    }
}
