// Stand-in for Minecraft's AbstractClientPlayer (the host): only the members this mod calls.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer() {
    }
}
