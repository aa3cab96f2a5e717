/*
 * Holds the "talsavio:flamethrower" network channel and registers its two client-to-server
 * messages. Ids come from a counter, so the same registration order on both sides gives each
 * message the same id.
 */
package net.talsavio.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class FlamethrowerNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both client and server accept only the exact version string "1", so a mismatch on either
     * side refuses the channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("talsavio", "flamethrower"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Incremented per registration: the spray message gets id 0 and the reload message id 1.
     * Reordering the calls changes the ids.
     */
    private static int nextId = 0;

    public static void register() {
        CHANNEL.registerMessage(
                nextId++, C2SFlamethrowerSprayPacket.class,
                C2SFlamethrowerSprayPacket::encode,
                C2SFlamethrowerSprayPacket::decode,
                C2SFlamethrowerSprayPacket::handle
        );
        CHANNEL.registerMessage(
                nextId++, C2SFlamethrowerReloadPacket.class,
                C2SFlamethrowerReloadPacket::encode,
                C2SFlamethrowerReloadPacket::decode,
                C2SFlamethrowerReloadPacket::handle
        );
    }
}
