// Stand-in for Forge's NetworkEvent (the host): only the members this mod calls.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent extends Event {
    protected NetworkEvent() {
    }

    public static class Context {
        protected Context() {
        }
        public CompletableFuture<Void> enqueueWork(Runnable p0) {
            return null;
        }
        public ServerPlayer getSender() {
            return null;
        }
        public void setPacketHandled(boolean p0) {
        }
    }

}
