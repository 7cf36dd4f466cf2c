// Stand-in for Minecraft's MultiPlayerGameMode (the host): only the members this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;

public class MultiPlayerGameMode {
    protected MultiPlayerGameMode() {
    }
    public InteractionResult m_105230_(Player p0, Entity p1, EntityHitResult p2, InteractionHand p3) {
        return null;
    }
}
