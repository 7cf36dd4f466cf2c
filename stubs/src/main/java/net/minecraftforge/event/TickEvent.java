// Stand-in for Forge's TickEvent (the host): fired at the start and the end of every tick.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    public final TickEvent.Phase phase;

    public TickEvent(TickEvent.Phase phase) {
        this.phase = phase;
    }

    public enum Phase {
        START, END
    }

    /** The client's tick. */
    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(TickEvent.Phase phase) {
            super(phase);
        }
    }

    /** The server's tick. */
    public static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;

        public ServerTickEvent(TickEvent.Phase phase, MinecraftServer server) {
            super(phase);
            this.server = server;
        }

        public MinecraftServer getServer() {
            return server;
        }
    }
}
