/*
 * Empty client-to-server message that asks the server to reload the sender's SPAS-12. It picks the
 * main hand first, then the off hand, and calls Spas12Item.reload, which loads shells from the
 * sender's inventory.
 */
package net.talsavio.network;

import java.util.function.Supplier;

import net.talsavio.item.custom.Spas12Item;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class C2SReloadSpas12Packet {

    /**
     * No fields, so encoding writes nothing.
     */
    public static void encode(C2SReloadSpas12Packet packet, FriendlyByteBuf buffer) {}

    public static C2SReloadSpas12Packet decode(FriendlyByteBuf buffer) {
        return new C2SReloadSpas12Packet();
    }

    public static void handle(C2SReloadSpas12Packet packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Runs on the main server thread, where reload may change the player's inventory.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            ItemStack mainHand = player.m_21205_();
            // The main hand wins and returns early, so an off-hand gun reloads only when the main
            // hand holds no SPAS-12.
            if (mainHand.m_41720_() instanceof Spas12Item spas12) {
                spas12.reload(player, mainHand);
                return;
            }

            ItemStack offHand = player.m_21206_();
            if (offHand.m_41720_() instanceof Spas12Item spas12) {
                spas12.reload(player, offHand);
            }
        });
        context.setPacketHandled(true);
    }
}
