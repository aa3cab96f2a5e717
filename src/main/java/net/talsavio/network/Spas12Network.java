/*
 * Holds the "talsavio:spas12" channel and registers the fire and reload messages. Ids come from a
 * counter, so both sides must register in the same order.
 */
package net.talsavio.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class Spas12Network {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Only the exact version "1" is accepted on either side.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("talsavio", "spas12"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Fire gets id 0 and reload gets id 1, following the call order in register.
     */
    private static int nextId = 0;

    public static void register() {
        CHANNEL.registerMessage(
                nextId++, C2SFireSpas12Packet.class,
                C2SFireSpas12Packet::encode,
                C2SFireSpas12Packet::decode,
                C2SFireSpas12Packet::handle
        );
        CHANNEL.registerMessage(
                nextId++, C2SReloadSpas12Packet.class,
                C2SReloadSpas12Packet::encode,
                C2SReloadSpas12Packet::decode,
                C2SReloadSpas12Packet::handle
        );
    }
}
