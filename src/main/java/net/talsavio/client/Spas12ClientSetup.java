/*
 * Attaches a Spas12AmmoDecorator to the SPAS_12 item when item decorations are registered on the
 * client mod bus, so its slots show the stored ammo count.
 */
package net.talsavio.client;

import net.talsavio.init.JLItems;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
    modid = "talsavio",
    bus = Mod.EventBusSubscriber.Bus.MOD,
    value = Dist.CLIENT
)
public class Spas12ClientSetup {
    @SubscribeEvent
    public static void onRegisterItemDecorations(RegisterItemDecorationsEvent event) {
        event.register(JLItems.SPAS_12.get(), new Spas12AmmoDecorator());
    }
}
