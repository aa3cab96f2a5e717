/*
 * Declares the menu types for the mod's machine screens on one deferred register. Each entry pairs
 * a name with a factory that builds a MenuType around that menu class's constructor. Nothing is
 * created until REGISTRY is attached to a bus and the registry event runs the factories. This
 * class has no register(IEventBus) helper, so callers attach REGISTRY directly.
 */
package net.talsavio.init;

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
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Menu types for the mod's machine screens, all in the "talsavio" namespace. None of them
 * exist until REGISTRY is attached to the mod event bus.
 */
public class TalsaVioModMenus {
	/**
	 * Each name below becomes talsavio:<name> and must be unique within this register.
	 */
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "talsavio");

	/**
	 * IForgeMenuType.create passes each constructor the window id, the player inventory and the
	 * buffer the server wrote when opening the screen. Every menu class referenced here therefore
	 * needs an (int, Inventory, FriendlyByteBuf) constructor.
	 */
	public static final RegistryObject<MenuType<AcidBathMenu>> ACID_BATH = REGISTRY.register("acid_bath",
			() -> IForgeMenuType.create(AcidBathMenu::new));
	public static final RegistryObject<MenuType<AmberExtractorMenu>> AMBER_EXTRACTOR = REGISTRY.register("amber_extractor",
			() -> IForgeMenuType.create(AmberExtractorMenu::new));
	public static final RegistryObject<MenuType<ComputerMenu>> COMPUTER = REGISTRY.register("computer",
			() -> IForgeMenuType.create(ComputerMenu::new));
	public static final RegistryObject<MenuType<FetusTankMenu>> FETUS_TANK = REGISTRY.register("fetus_tank",
			() -> IForgeMenuType.create(FetusTankMenu::new));
	public static final RegistryObject<MenuType<IncubatorMenu>> INCUBATOR = REGISTRY.register("incubator",
			() -> IForgeMenuType.create(IncubatorMenu::new));
	public static final RegistryObject<MenuType<MicroscopeMenu>> MICROSCOPE = REGISTRY.register("microscope",
			() -> IForgeMenuType.create(MicroscopeMenu::new));
	public static final RegistryObject<MenuType<PCRMachineMenu>> PCR_MACHINE = REGISTRY.register("pcr_machine",
			() -> IForgeMenuType.create(PCRMachineMenu::new));
	public static final RegistryObject<MenuType<SmashMenu>> SMASH = REGISTRY.register("smash",
			() -> IForgeMenuType.create(SmashMenu::new));
	public static final RegistryObject<MenuType<SynthetizerMenu>> SYNTHETIZER = REGISTRY.register("synthetizer",
			() -> IForgeMenuType.create(SynthetizerMenu::new));
	/**
	 * As with the other handles, ULTRA_CENTRIFUGE can be resolved with get() only after the
	 * registry event has bound it.
	 */
	public static final RegistryObject<MenuType<UltraCentrifugeMenu>> ULTRA_CENTRIFUGE = REGISTRY.register("ultra_centrifuge",
			() -> IForgeMenuType.create(UltraCentrifugeMenu::new));
}
