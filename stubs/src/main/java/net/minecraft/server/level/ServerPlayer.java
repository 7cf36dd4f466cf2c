// Stand-in for Minecraft's ServerPlayer (the host): a player on the server, with its connection, game mode and menus.
package net.minecraft.server.level;

import java.util.Arrays;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** connection */
    public ServerGamePacketListenerImpl f_8906_;
    /** containerCounter: id of the last menu opened (1-100, wrapping). */
    public int f_8940_;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }
    /** setGameMode: true when it changed; the abilities follow the mode. */
    public boolean m_143403_(GameType p0) {
        if (p0 == gameMode) {
            return false;
        }
        gameMode = p0;
        Abilities abilities = m_150110_();
        boolean creative = p0 == GameType.CREATIVE;
        boolean spectator = p0 == GameType.SPECTATOR;
        abilities.f_35936_ = creative || spectator;
        abilities.f_35934_ = creative || spectator;
        abilities.f_35937_ = creative;
        abilities.f_35935_ = spectator || (creative && abilities.f_35935_);
        return true;
    }
    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }
    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }
    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }
    /** sendSystemMessage: shown in the player's chat (the console). */
    public void m_213846_(Component p0) {
        f_8924_.sendToConsole(this, p0, false);
    }
    /** displayClientMessage: chat or action bar (the console). */
    public void m_5661_(Component p0, boolean p1) {
        f_8924_.sendToConsole(this, p0, p1);
    }
    /** nextContainerCounter: the id for the next menu this player opens. */
    public void m_9217_() {
        f_8940_ = f_8940_ % 100 + 1;
    }
    /** initMenu: sends the new menu's contents (the in-process client reads them from the menu). */
    public void m_143399_(AbstractContainerMenu p0) {
        p0.m_38946_();
    }
    /**
     * openMenu: closes the open menu and opens the provider's under the next id; the console shows what
     * the client is sent: the title, the slots that are not the player's own and the synced values.
     */
    public OptionalInt m_5893_(MenuProvider provider) {
        m_6915_();
        m_9217_();
        AbstractContainerMenu menu = provider.m_7208_(f_8940_, m_150109_(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        f_36096_ = menu;
        m_143399_(menu);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
        StringBuilder slots = new StringBuilder();
        for (int i = 0; i < menu.f_38839_.size(); i++) {
            Slot slot = menu.f_38839_.get(i);
            if (!(slot.f_40218_ instanceof Inventory)) {
                slots.append(slots.length() == 0 ? "" : ", ").append(i).append(": ").append(slot.m_7993_().m_41619_() ? "empty" : slot.m_7993_());
            }
        }
        System.out.println("[menu] " + provider.m_5446_().getString() + " (" + slots + ") data " + Arrays.toString(menu.dataSlotValues()));
        return OptionalInt.of(f_8940_);
    }
    protected void m_7380_(CompoundTag p0) {
        super.m_7380_(p0);
        p0.m_128359_("playerGameType", gameMode.name());
    }
    protected void m_7378_(CompoundTag p0) {
        super.m_7378_(p0);
        if (p0.m_128441_("playerGameType")) {
            try {
                gameMode = GameType.valueOf(p0.m_128461_("playerGameType"));
            } catch (IllegalArgumentException e) {
                gameMode = GameType.SURVIVAL;
            }
        }
    }
}
