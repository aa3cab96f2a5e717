/*
 * Mod-bus listener that registers the SPAS-12 channel's messages during common setup.
 */
package net.talsavio.network;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "talsavio", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Spas12ModEvents {

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Queued onto the main thread. It must run once, because repeated runs would take new ids.
        event.enqueueWork(Spas12Network::register);
    }
}
