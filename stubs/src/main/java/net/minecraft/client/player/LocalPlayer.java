// Stand-in for Minecraft's LocalPlayer (the host): only the members this mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
    public ClientPacketListener f_108617_;
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }
}
