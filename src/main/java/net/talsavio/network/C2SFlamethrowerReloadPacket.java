package net.talsavio.network;

import java.util.function.Supplier;

import net.talsavio.item.custom.FlamethrowerItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Empty message; plays the reload of the flamethrower in the sender's main hand.
 */
public class C2SFlamethrowerReloadPacket {

    /**
     * There are no fields, so nothing is written and decode reads nothing back.
     */
    public static void encode(C2SFlamethrowerReloadPacket packet, FriendlyByteBuf buffer) {}

    public static C2SFlamethrowerReloadPacket decode(FriendlyByteBuf buffer) {
        return new C2SFlamethrowerReloadPacket();
    }

    public static void handle(C2SFlamethrowerReloadPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The player is touched only inside the queued work, which runs on the server thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // There is no sender when the message did not come from a player connection.
            if (player == null) return;

            // The client sends this only while a flamethrower is in the main hand; it is checked
            // again here, since the hand may have changed meanwhile.
            ItemStack mainHand = player.m_21205_();
            if (mainHand.m_41720_() instanceof FlamethrowerItem flamethrower) {
                flamethrower.playReloadFlavor(player, mainHand);
            }
        });
        // Marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }
}
