/*
 * Empty client-to-server message that asks the server to fire the sender's SPAS-12. The server
 * picks the hand to use itself and calls Spas12Item.fire, which enforces ammo and cooldown.
 */
package net.talsavio.network;

import java.util.function.Supplier;

import net.talsavio.item.custom.Spas12Item;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class C2SFireSpas12Packet {

    /**
     * The message carries no fields, so nothing is written and decode simply builds a fresh
     * instance.
     */
    public static void encode(C2SFireSpas12Packet packet, FriendlyByteBuf buf) {}

    public static C2SFireSpas12Packet decode(FriendlyByteBuf buf) {
        return new C2SFireSpas12Packet();
    }

    public static void handle(C2SFireSpas12Packet packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Queued onto the main server thread, so fire runs alongside normal world ticking.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            ItemStack main = player.m_21205_();
            // The main hand takes priority and returns early, so holding two guns fires only the
            // main-hand one.
            if (main.m_41720_() instanceof Spas12Item mainItem) {
                mainItem.fire(player.m_9236_(), player, main);
                return;
            }

            ItemStack off = player.m_21206_();
            if (off.m_41720_() instanceof Spas12Item offItem) {
                offItem.fire(player.m_9236_(), player, off);
            }
        });
        // Marked handled as soon as the work is queued, before it runs.
        ctx.setPacketHandled(true);
    }
}
