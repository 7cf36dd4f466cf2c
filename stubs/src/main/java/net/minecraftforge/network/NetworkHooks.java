// Stand-in for Forge's NetworkHooks (the host): the spawn packet that carries an entity's extra spawn data.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class NetworkHooks {
    private NetworkHooks() {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        FriendlyByteBuf extra = new FriendlyByteBuf();
        if (entity instanceof IEntityAdditionalSpawnData data) {
            data.writeSpawnData(extra);
        }
        return new SpawnEntity(entity.m_19879_(), entity.m_6095_(), extra);
    }

    /** An entity's id, type and the extra data its client copy reads. */
    public record SpawnEntity(int entityId, net.minecraft.world.entity.EntityType<?> type, FriendlyByteBuf extraData)
            implements Packet<ClientGamePacketListener> {
    }
}
