// Stand-in for Minecraft's AbstractClientPlayer (the host): only the members this mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(Level level, GameProfile profile) {
        super(level, profile);
    }
}
