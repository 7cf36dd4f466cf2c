// Stand-in for Minecraft's ClientPacketListener (the host): the client's end of the in-process connection. Each tick it
// applies what the server's packets would carry: entities spawned (with Forge's extra spawn data), moved, their changed
// synched data, equipment, passengers and removal; the player's inventory; menus opened and closed, and their contents.
package net.minecraft.client.multiplayer;

import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final MinecraftServer server;
    private final ServerPlayer serverPlayer;
    private final Queue<Packet<?>> received = new ConcurrentLinkedQueue<>();
    /** The server's menu shown by the open screen, or null. */
    private AbstractContainerMenu serverMenu;

    public ClientPacketListener(Minecraft minecraft, MinecraftServer server, ServerPlayer serverPlayer) {
        this.minecraft = minecraft;
        this.server = server;
        this.serverPlayer = serverPlayer;
        serverPlayer.f_8906_.client = received::add;
    }

    /** sendCommand: a client command when its first word names one (as Forge does), else the server runs it for the player. */
    public void m_246623_(String command) {
        if (minecraft.commands.getRoot().getChild(command.split(" ", 2)[0]) != null) {
            try {
                minecraft.commands.execute(command, new CommandSourceStack(null, null, 0));
            } catch (CommandSyntaxException e) {
                minecraft.f_91074_.m_213846_(Component.m_237113_(e.getMessage()));
            }
            return;
        }
        server.execute(() -> server.performCommand(new CommandSourceStack(server, serverPlayer, 4), command));
    }

    /** The interact-at packet: the server's player uses the hand on the server's entity at that point. */
    public void sendInteractAt(int entityId, Vec3 at, InteractionHand hand) {
        server.execute(() -> {
            Entity target = world().m_6815_(entityId);
            if (target != null) {
                target.m_7111_(serverPlayer, at, hand);
            }
        });
    }

    /** The player-input packet: the server's player takes the riding player's strafe and forward input. */
    public void sendPlayerInput(float strafe, float forward) {
        server.execute(() -> {
            serverPlayer.f_20900_ = strafe;
            serverPlayer.f_20902_ = forward;
        });
    }

    private ServerLevel world() {
        return serverPlayer.m_284548_();
    }

    /** Applies the packets sent to this player and the world's changes since the last tick. */
    public void handleServerState() {
        ClientLevel level = minecraft.f_91073_;
        Set<Integer> live = new HashSet<>();
        for (Entity source : world().m_8583_()) {
            live.add(source.m_19879_());
            Entity copy = level.m_6815_(source.m_19879_());
            if (copy == null && (copy = spawn(source)) == null) {
                continue;
            }
            List<SynchedEntityData.DataValue<?>> changed = source.m_20088_().m_135378_();
            if (changed != null) {
                copy.m_20088_().m_135356_(changed);
            }
            if (source instanceof LivingEntity from && copy instanceof LivingEntity to && copy != minecraft.f_91074_) {
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    if (differs(from.m_6844_(slot), to.m_6844_(slot))) {
                        to.m_8061_(slot, from.m_6844_(slot).m_41777_());
                    }
                }
            }
        }
        for (Entity copy : level.m_104735_()) {
            if (!live.contains(copy.m_19879_())) {
                copy.m_142687_(Entity.RemovalReason.DISCARDED);
            }
        }
        for (Entity source : world().m_8583_()) {
            Entity copy = level.m_6815_(source.m_19879_());
            Entity vehicle = source.m_20202_() == null ? null : level.m_6815_(source.m_20202_().m_19879_());
            if (copy != null && copy.m_20202_() != vehicle) {
                copy.m_8127_();
                if (vehicle != null) {
                    copy.m_7998_(vehicle, true);
                }
            }
        }
        Inventory from = serverPlayer.m_150109_();
        Inventory to = minecraft.f_91074_.m_150109_();
        for (int i = 0; i < from.m_6643_(); i++) {
            if (differs(from.m_8020_(i), to.m_8020_(i))) {
                to.m_6836_(i, from.m_8020_(i).m_41777_());
            }
        }
        to.f_35977_ = from.f_35977_;
        Packet<?> packet;
        while ((packet = received.poll()) != null) {
            handle(packet);
        }
        if (serverMenu != null && serverPlayer.f_36096_ != serverMenu) {
            serverMenu = null;
            minecraft.m_91152_(null);
        }
        if (serverMenu != null) {
            AbstractContainerMenu menu = minecraft.f_91074_.f_36096_;
            for (int i = 0; i < serverMenu.f_38839_.size() && i < menu.f_38839_.size(); i++) {
                if (differs(serverMenu.f_38839_.get(i).m_7993_(), menu.f_38839_.get(i).m_7993_())) {
                    menu.f_38839_.get(i).m_5852_(serverMenu.f_38839_.get(i).m_7993_().m_41777_());
                }
            }
            int[] data = serverMenu.dataSlotValues();
            for (int i = 0; i < data.length; i++) {
                menu.m_7511_(i, data[i]);
            }
        }
    }

    private void handle(Packet<?> packet) {
        if (packet instanceof NetworkHooks.OpenScreen open) {
            AbstractContainerMenu menu = open.type().create(open.containerId(), minecraft.f_91074_.m_150109_(), open.extraData());
            serverMenu = serverPlayer.f_36096_;
            MenuScreens.open(menu, minecraft, open.title());
        }
    }

    /** The spawn packet: a copy made by the type's factory, placed, given the extra spawn data and the non-default synched values. */
    private Entity spawn(Entity source) {
        Entity copy = source == serverPlayer ? minecraft.f_91074_ : source.m_6095_().m_20615_(minecraft.f_91073_);
        if (copy == null) {
            return null;
        }
        copy.m_20234_(source.m_19879_());
        copy.m_20084_(source.m_20148_());
        copy.m_7678_(source.m_20185_(), source.m_20186_(), source.m_20189_(), source.m_146908_(), source.m_146909_());
        copy.m_20256_(source.m_20184_());
        if (source instanceof LivingEntity from && copy instanceof LivingEntity to) {
            to.f_20883_ = to.f_20884_ = from.f_20883_;
            to.f_20885_ = to.f_20886_ = from.f_20885_;
        }
        if (source.m_5654_() instanceof NetworkHooks.SpawnEntity packet && copy instanceof IEntityAdditionalSpawnData data) {
            data.readSpawnData(packet.extraData());
        }
        List<SynchedEntityData.DataValue<?>> values = source.m_20088_().m_252804_();
        if (values != null) {
            copy.m_20088_().m_135356_(values);
        }
        minecraft.f_91073_.m_7967_(copy);
        return copy;
    }

    /** The move packet (applied in the copy's tick): last tick's place becomes the old one, the server's the new. */
    public void moveToServerPosition(Entity copy) {
        copy.m_146867_();
        Entity source = world().m_6815_(copy.m_19879_());
        if (source == null) {
            return;
        }
        copy.m_6034_(source.m_20185_(), source.m_20186_(), source.m_20189_());
        copy.m_146922_(source.m_146908_());
        copy.m_146926_(source.m_146909_());
        copy.m_20256_(source.m_20184_());
        copy.m_6853_(source.m_20096_());
        if (source instanceof LivingEntity from && copy instanceof LivingEntity to) {
            to.f_20884_ = to.f_20883_;
            to.f_20886_ = to.f_20885_;
            to.f_20883_ = from.f_20883_;
            to.f_20885_ = from.f_20885_;
        }
    }

    private static boolean differs(ItemStack a, ItemStack b) {
        return a.m_41613_() != b.m_41613_() || !ItemStack.m_150942_(a, b);
    }
}
