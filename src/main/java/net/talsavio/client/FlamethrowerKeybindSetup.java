/*
 * Registers the flamethrower reload key mapping on the client's mod event bus, so the mapping
 * declared in FlamethrowerKeybinds can be bound in the controls menu.
 */
package net.talsavio.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
    modid = "talsavio",
    bus = Mod.EventBusSubscriber.Bus.MOD,
    value = Dist.CLIENT
)
public class FlamethrowerKeybindSetup {
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(FlamethrowerKeybinds.RELOAD_FLAMETHROWER);
    }
}
