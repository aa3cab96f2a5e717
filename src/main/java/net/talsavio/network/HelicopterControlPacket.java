/*
 * Client-to-server message that carries the rider's ascend and descend inputs. On the server it
 * copies them onto the HelicopterEntity the sender is riding, but only if the sender counts as its
 * pilot.
 */
package net.talsavio.network;

import java.util.function.Supplier;

import net.talsavio.entity.HelicopterEntity;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class HelicopterControlPacket {

    /**
     * Both flags are sent as given. Both true at once is passed through unchanged.
     */
    private final boolean ascending;
    private final boolean descending;

    public HelicopterControlPacket(boolean ascending, boolean descending) {
        this.ascending = ascending;
        this.descending = descending;
    }

    public static void encode(HelicopterControlPacket msg, FriendlyByteBuf buf) {
        // Written ascending then descending. decode reads them in the same order, and Java
        // evaluates its constructor arguments left to right, so the pair stays matched.
        buf.writeBoolean(msg.ascending);
        buf.writeBoolean(msg.descending);
    }

    public static HelicopterControlPacket decode(FriendlyByteBuf buf) {
        return new HelicopterControlPacket(buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(HelicopterControlPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // A sender who is not riding a helicopter is ignored without a reply.
            Entity riding = player.m_20202_();
            if (riding instanceof HelicopterEntity helicopter) {
                // Only the pilot may steer
                boolean isPilot = helicopter.m_6688_() == player;
                // Fall back to the first passenger as pilot
                if (!isPilot && !helicopter.m_20197_().isEmpty()
                        && helicopter.m_20197_().get(0) == player) {
                    // Second test: the sender is first in the passenger list, even when the first
                    // test failed.
                    isPilot = true;
                }
                // Non-pilot passengers' input is dropped, so the last pilot input stays in effect.
                if (isPilot) {
                    helicopter.setAscending(msg.ascending);
                    helicopter.setDescending(msg.descending);
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
