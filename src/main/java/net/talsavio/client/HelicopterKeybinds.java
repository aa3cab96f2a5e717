/*
 * Declares the helicopter descend key, limited to in-game conflicts, and registers it on the
 * client mod bus. HelicopterInputHandler reads its pressed state each tick while the player rides
 * a helicopter.
 */
package net.talsavio.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
    modid = "talsavio",
    bus = Mod.EventBusSubscriber.Bus.MOD,
    value = Dist.CLIENT
)
public class HelicopterKeybinds {
    public static final KeyMapping DESCEND_KEY = new KeyMapping(
        "key.talsavio.helicopter_descend",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        67,
        "key.categories.talsavio"
    );

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(DESCEND_KEY);
    }
}
