// Stand-in for Forge's NetworkEvent (the host): the context a received packet is handled in.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    private NetworkEvent() {
    }

    public static class Context {
        private final MinecraftServer server;
        private final ServerPlayer sender;

        public Context(MinecraftServer server, ServerPlayer sender) {
            this.server = server;
            this.sender = sender;
        }

        /** Runs the work on the server thread. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            server.execute(() -> {
                work.run();
                done.complete(null);
            });
            return done;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Forge's handled flag: the stand-in treats every packet the same, handled or not. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
