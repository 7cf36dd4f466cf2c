// Stand-in for Forge's SimpleChannel (the host): only the members this mod calls.
package net.minecraftforge.network.simple;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class SimpleChannel {
    protected SimpleChannel() {
    }
    public <M> SimpleChannel.MessageBuilder<M> messageBuilder(Class<M> p0, int p1) {
        return null;
    }
    public <MSG> void sendToServer(MSG p0) {
    }

    public static class MessageBuilder<M> {
        protected MessageBuilder() {
        }
        public void add() {
        }
        public SimpleChannel.MessageBuilder<M> consumerMainThread(BiConsumer<M,Supplier<NetworkEvent.Context>> p0) {
            return null;
        }
        public SimpleChannel.MessageBuilder<M> decoder(Function<FriendlyByteBuf,M> p0) {
            return null;
        }
        public SimpleChannel.MessageBuilder<M> encoder(BiConsumer<M,FriendlyByteBuf> p0) {
            return null;
        }
    }

}
