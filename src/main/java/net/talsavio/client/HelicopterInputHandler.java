/*
 * Sends helicopter vertical controls from the client to the server at the end of every client
 * tick. While the local player's vehicle is a HelicopterEntity, the handler reads the f_92089_
 * option key and DESCEND_KEY. It applies both states to the helicopter locally and sends them in a
 * HelicopterControlPacket. The two static flags remember the last values sent, so one all-false
 * packet follows once the player is no longer in a helicopter.
 */
package net.talsavio.client;

import net.talsavio.entity.HelicopterEntity;
import net.talsavio.network.HelicopterControlPacket;
import net.talsavio.network.HelicopterNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
    modid = "talsavio",
    bus = Mod.EventBusSubscriber.Bus.FORGE,
    value = Dist.CLIENT
)
public class HelicopterInputHandler {
    /**
     * Last ascend state sent. With lastDescending it decides whether a release packet is still
     * owed after leaving the helicopter.
     */
    private static boolean lastAscending = false;

    private static boolean lastDescending = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                Entity vehicle = mc.f_91074_.m_20202_();
                if (vehicle instanceof HelicopterEntity) {
                    HelicopterEntity helicopter = (HelicopterEntity)vehicle;
                    boolean ascending = mc.f_91066_.f_92089_.m_90857_();
                    boolean descending = HelicopterKeybinds.DESCEND_KEY.m_90857_();
                    helicopter.setAscending(ascending);
                    helicopter.setDescending(descending);
                    // Sent on every tick spent riding, not only when a state changes, so the
                    // server keeps getting the held state.
                    HelicopterNetwork.CHANNEL.sendToServer(new HelicopterControlPacket(ascending, descending));
                    lastAscending = ascending;
                    lastDescending = descending;
                } else if (lastAscending || lastDescending) {
                    // Release the controls once after leaving the helicopter
                    lastAscending = false;
                    lastDescending = false;
                    HelicopterNetwork.CHANNEL.sendToServer(new HelicopterControlPacket(false, false));
                }
            }
        }
    }
}
