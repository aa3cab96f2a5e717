/*
 * Holds the "talsavio:helicopter_control" channel and registers HelicopterControlPacket on it.
 */
package net.talsavio.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class HelicopterNetwork {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Accepts only the exact version "1" on both client and server.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("talsavio", "helicopter_control"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    private static int nextId = 0;

    public static void register() {
        // The only message here, so it gets id 0 from the counter.
        CHANNEL.registerMessage(
                nextId++,
                HelicopterControlPacket.class,
                HelicopterControlPacket::encode,
                HelicopterControlPacket::decode,
                HelicopterControlPacket::handle
        );
    }
}
