/*
 * Client-to-server message holding one boolean that starts or stops the flamethrower spray. The
 * server dispatches it to FlamethrowerItem.tryStartSpray or stopSpray for the item in the sender's
 * main hand.
 */
package net.talsavio.network;

import java.util.function.Supplier;

import net.talsavio.item.custom.FlamethrowerItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class C2SFlamethrowerSprayPacket {
    /**
     * True asks to start spraying, false asks to stop. It is the only field and is written as a
     * single boolean.
     */
    private final boolean start;

    public C2SFlamethrowerSprayPacket(boolean start) {
        this.start = start;
    }

    public static void encode(C2SFlamethrowerSprayPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.start);
    }

    public static C2SFlamethrowerSprayPacket decode(FriendlyByteBuf buf) {
        return new C2SFlamethrowerSprayPacket(buf.readBoolean());
    }

    public static void handle(C2SFlamethrowerSprayPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            ItemStack stack = player.m_21205_();
            // Only the main hand is checked. A flamethrower held in the off hand ignores this
            // message.
            if (stack.m_41720_() instanceof FlamethrowerItem item) {
                if (packet.start) {
                    item.tryStartSpray(player, stack);
                } else {
                    item.stopSpray(player, stack);
                }
            }
        });
        // Marked handled once queued. The spray change itself happens later on the server thread.
        ctx.setPacketHandled(true);
    }
}
