/*
 * Registers all of the mod's content and client rendering setup with Forge. Forge builds this
 * class once when the mod loads, and the constructor does all the wiring: it registers a common
 * config spec, attaches each deferred content registry to the mod event bus, registers the
 * helicopter network packets and subscribes a common-setup listener. That listener queues
 * brewing-recipe registration to run later. The nested client-only subscriber reacts to two
 * mod-bus events on the physical client: it binds particle factories to the mod's particle types
 * and assigns render layers to many blocks. Both client handlers call get() on registry objects,
 * so they depend on the registries attached in the constructor having already fired.
 */
package net.talsavio;

import net.talsavio.config.TalsaVioConfig;
import net.talsavio.init.JLBlockEntities;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLBrewingRecipes;
import net.talsavio.init.JLEntities;
import net.talsavio.init.JLItems;
import net.talsavio.init.JLPaintings;
import net.talsavio.init.JLParticles;
import net.talsavio.init.JLSounds;
import net.talsavio.init.TalsaVioModMenus;
import net.talsavio.init.TalsaVioModTabs;
import net.talsavio.network.HelicopterNetwork;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Klasa główna moda z rejestracją całej zawartości.
 */
@Mod("talsavio")
public class TalsaVioMod {

    /**
     * Shared logger named after this class. It is public and static so other classes can log
     * through it without holding an instance of the mod.
     */
    public static final Logger LOGGER = LogManager.getLogger(TalsaVioMod.class);
    public static final String MOD_ID = "talsavio";

    /**
     * Forge calls this constructor once during loading. Every step here only registers or
     * subscribes and creates no game objects yet, so nothing in this constructor may call get() on
     * a registry object.
     */
    public TalsaVioMod() {
        // The bus specific to this mod, not the global game bus. Deferred registers and lifecycle
        // listeners have to be attached here, or they never receive the registration and setup
        // events.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Rejestracja pliku konfiguracyjnego
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON, TalsaVioConfig.COMMON_SPEC);

        // Rejestracja rejestrów
        JLBlocks.register(modEventBus);
        // These register calls only attach listeners to the bus. The blocks, block entities and
        // items themselves are created later, when the bus fires the registry events.
        JLBlockEntities.register(modEventBus);
        JLItems.register(modEventBus);
        JLPaintings.register(modEventBus);
        // Here the DeferredRegister field itself is attached to the bus, instead of going through
        // a static helper on its class as the calls above do. The same pattern repeats for
        // entities, creative tabs and menus.
        JLParticles.PARTICLES.register(modEventBus);
        JLSounds.register(modEventBus);
        JLEntities.REGISTRY.register(modEventBus);
        TalsaVioModTabs.REGISTRY.register(modEventBus);
        TalsaVioModMenus.REGISTRY.register(modEventBus);

        // Rejestracja pakietów sieciowych
        HelicopterNetwork.register();

        // Forge works out the event type from the parameter type of commonSetup, which is
        // FMLCommonSetupEvent, so this method reference needs no explicit event class.
        modEventBus.addListener(this::commonSetup);
    }

    /**
     * Common setup can run at the same time as other mods' setup work. Brewing recipes are
     * therefore not registered directly here but deferred through enqueueWork, which runs them on
     * the main thread once that parallel phase has ended.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        // Rejestracja przepisów warzenia
        event.enqueueWork(JLBrewingRecipes::register);
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    // ========== Klient Mod Events ==========
    @net.minecraftforge.fml.common.Mod.EventBusSubscriber(
            modid = MOD_ID,
            bus = net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.MOD,
            value = net.minecraftforge.api.distmarker.Dist.CLIENT
    )
    public static class ClientModEvents {

        /**
         * Runs once on the client while particle providers are being collected. registerSpriteSet
         * pairs each particle type with a factory that is handed the sprite set loaded for that
         * type.
         */
        @SubscribeEvent
        public static void registerParticleProviders(net.minecraftforge.client.event.RegisterParticleProvidersEvent event) {
            // Calling get() is valid here because the particle registry attached in the
            // constructor has already fired by the time this event arrives.
            event.registerSpriteSet(
                    net.talsavio.init.JLParticles.ELECTRIC_SPARK.get(),
                    net.talsavio.client.particle.ElectricSparkParticle.Provider::new);
            // FLARE_GLOW, like FLARE_SMOKE and GUNFIRE below, reuses the ElectricSparkParticle
            // provider. Motion and lifetime come from that one class, while each type still gets
            // the sprites from its own sprite set.
            event.registerSpriteSet(
                    net.talsavio.init.JLParticles.FLARE_GLOW.get(),
                    net.talsavio.client.particle.ElectricSparkParticle.Provider::new);
            event.registerSpriteSet(
                    net.talsavio.init.JLParticles.FLARE_SMOKE.get(),
                    net.talsavio.client.particle.ElectricSparkParticle.Provider::new);
            event.registerSpriteSet(
                    net.talsavio.init.JLParticles.GUNFIRE.get(),
                    net.talsavio.client.particle.ElectricSparkParticle.Provider::new);
        }

        /**
         * The subscriber's Dist.CLIENT value means this handler is only loaded and called on the
         * physical client, so the client-only renderer classes it references are never touched on
         * a dedicated server.
         */
        @SubscribeEvent
        public static void onClientSetup(net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent event) {
            // The whole render-layer assignment is queued as a single task. It runs on the main
            // thread after parallel setup, one call after another, rather than alongside other
            // mods' setup code.
            event.enqueueWork(() -> {
                // Blok bursztynu z emisyjną warstwą renderowania; przy błędzie zwykła warstwa
                try {
                    // Built from the mod id and a path into the textures folder; with MOD_ID
                    // "talsavio" this becomes talsavio:textures/block/amber_block.png.
                    net.minecraft.resources.ResourceLocation amberEmissive =
                            net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MOD_ID, "textures/block/amber_block.png");
                    // The render type for the amber block is built from that texture location. Any
                    // Throwable raised while building or applying it sends control to the catch,
                    // so the queued task goes on to set the rest of the blocks below instead of
                    // stopping here.
                    net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                            net.talsavio.init.JLBlocks.AMBER_BLOCK.get(),
                            net.minecraft.client.renderer.RenderType.m_234338_(amberEmissive));
                } catch (Throwable ignored) {
                    // The fallback gives the amber block the same render type that almost every
                    // other block in this handler uses.
                    net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                            net.talsavio.init.JLBlocks.AMBER_BLOCK.get(),
                            net.minecraft.client.renderer.RenderType.m_110463_());
                }
                // Pozostałe
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.AMBER_MOSQUITO.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                // Each call maps one block to one render type. A block that appears nowhere in
                // this list keeps its default layer, so a new block that needs the same treatment
                // has to be added with its own call.
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.AMBER_EXTRACTOR.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.AMBER_CANE.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.BRACHIOSAURUS_SIGN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.BROCHURE_BLOCK.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.CHAIR.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.DILOPHOSAURUS_SIGN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.FOSSIL_SMASHER.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.GIGANOTOSAURUS_SIGN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.HERRERASAURUS_SIGN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.PARASAUR_SIGN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.STEGOSAURUS_SIGN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.MAIASAURA_SIGN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.ORODROMEUS_SIGN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.HADROSAURUS_SIGN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.SEGISAURUS_SIGN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.SODA_CAN_BLOCK.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.SODA_MACHINE.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.VELOCIRAPTOR_SIGN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.EAST_DOCK_SIGN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.GIFTSHOP_SHELF.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.GIFTSHOP_SHELF_A.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.GIFTSHOP_SHELF_B.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.TRASH_CAN.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                // Plants and saplings
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.DICKSONIA.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                // Logs of the plant blocks go through the same call and render type as the leafy
                // parts and saplings around them, not a separate one.
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.DICKSONIA_LOG.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.DICKSONIA_SAPLING.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.HELICONIA.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.CYCAD_LOG.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.CYCAD_SAPLING.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.CYCAD_TOP.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.MONSTERA_DELICIOSA.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.CALADIUM_BICOLOR.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.SERENNA_VERIFORMANS.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.JOEY_PALM.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                // Every plant in this group uses the same m_110463_ render type as the signs and
                // furniture above. Adding another plant means adding one more call of this form
                // inside the queued lambda.
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.EQUISETUM.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.URARIA_CRINITA.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.ALOE_EXCELSA.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.CLADOPHLEBIS.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.CLATHROPTERIS.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                // Williamsonia is split into four blocks: sapling, log, top and branches. Each
                // needs its own entry, since a render layer is set per block and not per tree.
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.WILLIAMSONIA_SAPLING.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.WILLIAMSONIA_LOG.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.WILLIAMSONIA_TOP.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.WILLIAMSONIA_BRANCHES.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.CYATHEALES_SAPLING.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.CYATHEALES_LOG.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.CYATHEALES.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                // Saplings and leaves
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.REDWOOD_SAPLING.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                // Saplings of the other tree kinds join the same render type as the plant group
                // above.
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.ARAUCARIA_SAPLING.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.REDWOOD_LEAVES.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                // Leaves are the last entry in this group. After them, the security door also
                // takes the common type, while the large incubator alone is given
                // RenderType.m_110466_(). Apart from the amber block's texture-based type, that is
                // the only other render type set in this handler.
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.ARAUCARIA_LEAVES.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                // Doors
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.SECURITY_DOOR.get(),
                        net.minecraft.client.renderer.RenderType.m_110463_());
                // Duży inkubator na osobnej warstwie renderowania
                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                        net.talsavio.init.JLBlocks.LARGE_INCUBATOR.get(),
                        net.minecraft.client.renderer.RenderType.m_110466_());
            });
        }
    }
}
