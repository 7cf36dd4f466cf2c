// Stand-in for Forge's SimpleChannel (the host): an in-process loopback from the client to the server.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Supplier<String> networkProtocolVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.networkProtocolVersion = networkProtocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <M> SimpleChannel.MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        // The id is ignored here, while Forge keeps it as the message's index and writes it ahead
        // of each payload.
        return new MessageBuilder<>(this, type);
    }

    /**
     * Sends a message from the client to the server: encoded, decoded and handled for the server's
     * player, as the network would. Both ends must accept the channel's protocol version.
     */
    @SuppressWarnings("unchecked")
    public <MSG> void sendToServer(MSG message) {
        MinecraftServer server = MinecraftServer.current();
        String version = networkProtocolVersion.get();
        // A failed version test or a server without players drops the message silently here, while
        // Forge tests versions once, when the connection is made.
        if (server == null || server.getPlayers().isEmpty()
                || !serverAcceptedVersions.test(version) || !clientAcceptedVersions.test(version)) {
            return;
        }
        MessageBuilder<MSG> builder = (MessageBuilder<MSG>) messages.get(message.getClass());
        if (builder == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        builder.encoder.accept(message, buffer);
        MSG received = builder.decoder.apply(buffer);
        // The first player on the server's list stands as the sender here, whoever sent the
        // message.
        NetworkEvent.Context context = new NetworkEvent.Context(server, server.getPlayers().get(0));
        server.execute(() -> builder.consumer.accept(received, () -> context));
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type) {
            this.channel = channel;
            this.type = type;
        }

        public SimpleChannel.MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public SimpleChannel.MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public SimpleChannel.MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            channel.messages.put(type, this);
        }
    }
}
