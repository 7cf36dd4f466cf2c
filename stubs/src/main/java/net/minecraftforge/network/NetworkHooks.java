// Stand-in for Forge's NetworkHooks (the host): the spawn packet that carries an entity's extra spawn data, and menus opened with extra data.
package net.minecraftforge.network;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.MenuType;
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

    /** Opens the menu for the player; the extra data for the client's copy of it is written next to the block's position. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buffer -> buffer.m_130064_(pos));
    }

    /**
     * Opens the provider's menu for the player through its openMenu, then sends the client the menu's id, type and
     * title with the buffer the extra data writer filled: the client builds its copy of the menu from it.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        OptionalInt id = player.m_5893_(provider);
        if (id.isPresent()) {
            FriendlyByteBuf extra = new FriendlyByteBuf();
            extraDataWriter.accept(extra);
            player.f_8906_.m_9829_(new OpenScreen(id.getAsInt(), player.f_36096_.m_6772_(), provider.m_5446_(), extra));
        }
    }

    /** A menu's id, type and title and the extra data its client copy is built from. */
    public record OpenScreen(int containerId, MenuType<?> type, Component title, FriendlyByteBuf extraData)
            implements Packet<ClientGamePacketListener> {
    }

    /** An entity's id, type and the extra data its client copy reads. */
    public record SpawnEntity(int entityId, net.minecraft.world.entity.EntityType<?> type, FriendlyByteBuf extraData)
            implements Packet<ClientGamePacketListener> {
    }
}
