// Stand-in for Minecraft's MultiPlayerGameMode (the host): the client's interactions, sent to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class MultiPlayerGameMode {
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(ClientPacketListener connection) {
        this.connection = connection;
    }

    /** interactAt: the hand used on a point of the entity (relative to its position): sent to the server, answered by the client's copy. */
    public InteractionResult m_105230_(Player player, Entity target, EntityHitResult hit, InteractionHand hand) {
        Vec3 at = hit.m_82450_().m_82546_(target.m_20182_());
        connection.sendInteractAt(target.m_19879_(), at, hand);
        return target.m_7111_(player, at, hand);
    }
}
