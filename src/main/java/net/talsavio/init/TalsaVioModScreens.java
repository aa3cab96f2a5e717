/*
 * On the client, once client setup runs, pairs each of the ten menu types held in TalsaVioModMenus
 * with a lambda that builds the matching screen class from the menu, the player inventory and the
 * title. The mod event bus calls clientLoad for FMLClientSetupEvent, and it queues all ten
 * pairings as one unit of deferred work. Adding a menu means adding one more m_96206_ call here,
 * with its own cast to the concrete menu class.
 */
package net.talsavio.init;

import net.talsavio.client.gui.AcidBathScreen;
import net.talsavio.client.gui.AmberExtractorScreen;
import net.talsavio.client.gui.ComputerScreen;
import net.talsavio.client.gui.FetusTankScreen;
import net.talsavio.client.gui.IncubatorScreen;
import net.talsavio.client.gui.MicroscopeScreen;
import net.talsavio.client.gui.PCRMachineScreen;
import net.talsavio.client.gui.SmashScreen;
import net.talsavio.client.gui.SynthetizerScreen;
import net.talsavio.client.gui.UltraCentrifugeScreen;
import net.talsavio.world.inventory.AcidBathMenu;
import net.talsavio.world.inventory.AmberExtractorMenu;
import net.talsavio.world.inventory.ComputerMenu;
import net.talsavio.world.inventory.FetusTankMenu;
import net.talsavio.world.inventory.IncubatorMenu;
import net.talsavio.world.inventory.MicroscopeMenu;
import net.talsavio.world.inventory.PCRMachineMenu;
import net.talsavio.world.inventory.SmashMenu;
import net.talsavio.world.inventory.SynthetizerMenu;
import net.talsavio.world.inventory.UltraCentrifugeMenu;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Subscribes the static handlers to the mod bus rather than the game bus, and only in the client
 * distribution, so the screen classes imported here are not loaded on a dedicated server.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TalsaVioModScreens {
    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
        // enqueueWork runs the lambda later on the main thread instead of inside the possibly
        // parallel setup handler, so the ten pairings happen one after another in this order.
        event.enqueueWork(() -> {
            // Both casts are raw. They let one untyped lambda stand for the generic constructor,
            // and the lambda then narrows the menu back to its concrete class, so a menu of
            // another class reaching this factory would fail with ClassCastException.
            MenuScreens.m_96206_((MenuType) TalsaVioModMenus.ACID_BATH.get(),
                    (MenuScreens.ScreenConstructor) (menu, inventory, title) -> new AcidBathScreen((AcidBathMenu) menu, inventory, title));
            MenuScreens.m_96206_((MenuType) TalsaVioModMenus.AMBER_EXTRACTOR.get(),
                    (MenuScreens.ScreenConstructor) (menu, inventory, title) -> new AmberExtractorScreen((AmberExtractorMenu) menu, inventory, title));
            MenuScreens.m_96206_((MenuType) TalsaVioModMenus.COMPUTER.get(),
                    (MenuScreens.ScreenConstructor) (menu, inventory, title) -> new ComputerScreen((ComputerMenu) menu, inventory, title));
            MenuScreens.m_96206_((MenuType) TalsaVioModMenus.FETUS_TANK.get(),
                    (MenuScreens.ScreenConstructor) (menu, inventory, title) -> new FetusTankScreen((FetusTankMenu) menu, inventory, title));
            MenuScreens.m_96206_((MenuType) TalsaVioModMenus.INCUBATOR.get(),
                    (MenuScreens.ScreenConstructor) (menu, inventory, title) -> new IncubatorScreen((IncubatorMenu) menu, inventory, title));
            MenuScreens.m_96206_((MenuType) TalsaVioModMenus.MICROSCOPE.get(),
                    (MenuScreens.ScreenConstructor) (menu, inventory, title) -> new MicroscopeScreen((MicroscopeMenu) menu, inventory, title));
            MenuScreens.m_96206_((MenuType) TalsaVioModMenus.PCR_MACHINE.get(),
                    (MenuScreens.ScreenConstructor) (menu, inventory, title) -> new PCRMachineScreen((PCRMachineMenu) menu, inventory, title));
            MenuScreens.m_96206_((MenuType) TalsaVioModMenus.SMASH.get(),
                    (MenuScreens.ScreenConstructor) (menu, inventory, title) -> new SmashScreen((SmashMenu) menu, inventory, title));
            MenuScreens.m_96206_((MenuType) TalsaVioModMenus.SYNTHETIZER.get(),
                    (MenuScreens.ScreenConstructor) (menu, inventory, title) -> new SynthetizerScreen((SynthetizerMenu) menu, inventory, title));
            MenuScreens.m_96206_((MenuType) TalsaVioModMenus.ULTRA_CENTRIFUGE.get(),
                    (MenuScreens.ScreenConstructor) (menu, inventory, title) -> new UltraCentrifugeScreen((UltraCentrifugeMenu) menu, inventory, title));
        });
    }
}
