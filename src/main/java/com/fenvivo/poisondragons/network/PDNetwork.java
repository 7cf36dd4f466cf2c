/*
 * Sets up the single "poison_dragons:main" channel and its one message, the rider-to-server dragon
 * control packet. register must run once before any packet is sent or received.
 */
package com.fenvivo.poisondragons.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class PDNetwork {
    /**
     * Both sides offer this string and accept a peer only when its string equals it.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("poison_dragons", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private PDNetwork() {
    }

    public static void register() {
        // Ids count up from 0 in call order, so both sides must register messages in the same
        // order.
        int id = 0;

        CHANNEL.messageBuilder(ServerboundDragonControlPacket.class, id++)
                .encoder(ServerboundDragonControlPacket::encode)
                .decoder(ServerboundDragonControlPacket::decode)
                .consumerMainThread(ServerboundDragonControlPacket::handle)
                .add();
    }
}
