// Stand-in for Minecraft's LocalPlayer (the host): the client's player; what it is told goes to the chat (the console).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public ClientPacketListener f_108617_;

    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    /** sendSystemMessage: shown in the chat. */
    @Override
    public void m_213846_(Component message) {
        System.out.println("[chat] " + message.getString());
    }

    /** displayClientMessage: the chat or the action bar. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}
