/*
 * Binds a client renderer to each entity type it names, and to fourteen block entity types, when
 * Forge fires the RegisterRenderers event on the mod bus. Most entities get a dedicated renderer
 * class through a constructor reference. The rest share ConfiguredDinosaurRenderer, built by a
 * lambda from a model path, an animation path, a texture folder and a per-species float. Each
 * target type is read from JLEntities or JLBlockEntities with get(), which relies on those
 * registries being filled before this event fires.
 */
package net.talsavio.init;

import net.talsavio.client.renderer.AcidBathBlockRenderer;
import net.talsavio.client.renderer.AmberExtractorBlockRenderer;
import net.talsavio.client.renderer.ApatosaurusRenderer;
import net.talsavio.client.renderer.BarbasolCanBlockRenderer;
import net.talsavio.client.renderer.BaryonyxRenderer;
import net.talsavio.client.renderer.BrachiosaurusRenderer;
import net.talsavio.client.renderer.CearadactylusRenderer;
import net.talsavio.client.renderer.ChameleonCarnotaurusRenderer;
import net.talsavio.client.renderer.CompsognathusRenderer;
import net.talsavio.client.renderer.ConfiguredDinosaurRenderer;
import net.talsavio.client.renderer.DilophosaurusRenderer;
import net.talsavio.client.renderer.EastDockSignBlockRenderer;
import net.talsavio.client.renderer.EmbryoStorageBlockRenderer;
import net.talsavio.client.renderer.FetusTankBlockRenderer;
import net.talsavio.client.renderer.FlareRenderer;
import net.talsavio.client.renderer.FloraBlockRenderer;
import net.talsavio.client.renderer.GallimimusRenderer;
import net.talsavio.client.renderer.GeosternbergiaRenderer;
import net.talsavio.client.renderer.HelicopterRenderer;
import net.talsavio.client.renderer.HerrerasaurusRenderer;
import net.talsavio.client.renderer.IncubatorBlockRenderer;
import net.talsavio.client.renderer.IronFlagBlockRenderer;
import net.talsavio.client.renderer.JeepRenderer;
import net.talsavio.client.renderer.MamenchisaurusRenderer;
import net.talsavio.client.renderer.MeganeuraRenderer;
import net.talsavio.client.renderer.MetriacanthosaurusRenderer;
import net.talsavio.client.renderer.MrDnaBlockRenderer;
import net.talsavio.client.renderer.NanosaurusRenderer;
import net.talsavio.client.renderer.OrodromeusRenderer;
import net.talsavio.client.renderer.PaddockSignBlockRenderer;
import net.talsavio.client.renderer.ParasaurolophusRenderer;
import net.talsavio.client.renderer.ProceratosaurusRenderer;
import net.talsavio.client.renderer.PteranodonRenderer;
import net.talsavio.client.renderer.RoboticArmBlockRenderer;
import net.talsavio.client.renderer.StegosaurusRenderer;
import net.talsavio.client.renderer.SynthetizerBlockRenderer;
import net.talsavio.client.renderer.TriceratopsRenderer;
import net.talsavio.client.renderer.TroodonRenderer;
import net.talsavio.client.renderer.TylosaurusRenderer;
import net.talsavio.client.renderer.TyrannosaurusrexRenderer;
import net.talsavio.client.renderer.UltraCentrifugeBlockRenderer;
import net.talsavio.client.renderer.VelociraptorRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT keeps this subscriber from being registered on a dedicated server, where the
 * client-only renderer classes it references could not load. Bus.MOD is needed because
 * RegisterRenderers is posted on the mod bus, not the game bus.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class JLEntityRenderers {
    /**
     * Forge finds this static method through the class annotation and calls it with the event.
     * Each registerEntityRenderer call stores a factory for one type. The renderer itself is built
     * later from the EntityRendererProvider.Context the game passes in, which is why constructor
     * references taking that context fit here.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(JLEntities.TYRANNOSAURUSREX.get(), TyrannosaurusrexRenderer::new);
        event.registerEntityRenderer(JLEntities.TRICERATOPS.get(), TriceratopsRenderer::new);
        event.registerEntityRenderer(JLEntities.BRACHIOSAURUS.get(), BrachiosaurusRenderer::new);
        event.registerEntityRenderer(JLEntities.MAMENCHISAURUS.get(), MamenchisaurusRenderer::new);
        event.registerEntityRenderer(JLEntities.GALLIMIMUS.get(), GallimimusRenderer::new);
        event.registerEntityRenderer(JLEntities.DILOPHOSAURUS.get(), DilophosaurusRenderer::new);

        // The spit projectile has no renderer class of its own and reuses vanilla
        // ThrownItemRenderer, which draws an entity as a flat item sprite. That renderer's type
        // bound requires the entity to supply the item to draw, so the spit entity class has to
        // keep doing so for this line to compile.
        event.registerEntityRenderer(JLEntities.DILOPHOSAURUS_SPIT.get(), ThrownItemRenderer::new);

        event.registerEntityRenderer(JLEntities.FLARE.get(), FlareRenderer::new);
        event.registerEntityRenderer(JLEntities.PARASAUROLOPHUS.get(), ParasaurolophusRenderer::new);
        event.registerEntityRenderer(JLEntities.CEARADACTYLUS.get(), CearadactylusRenderer::new);
        event.registerEntityRenderer(JLEntities.PTERANODON.get(), PteranodonRenderer::new);
        event.registerEntityRenderer(JLEntities.GEOSTERNBERGIA.get(), GeosternbergiaRenderer::new);
        // Vehicles go through the same call as creatures. The compiler only checks that each
        // factory's renderer accepts the entity class of the type it is paired with.
        event.registerEntityRenderer(JLEntities.JEEP.get(), JeepRenderer::new);
        event.registerEntityRenderer(JLEntities.HELICOPTER.get(), HelicopterRenderer::new);
        event.registerEntityRenderer(JLEntities.VELOCIRAPTOR.get(), VelociraptorRenderer::new);
        event.registerEntityRenderer(JLEntities.HERRERASAURUS.get(), HerrerasaurusRenderer::new);
        event.registerEntityRenderer(JLEntities.STEGOSAURUS.get(), StegosaurusRenderer::new);

        event.registerEntityRenderer(JLEntities.MEGANEURA.get(), MeganeuraRenderer::new);
        event.registerEntityRenderer(JLEntities.ORODROMEUS.get(), OrodromeusRenderer::new);
        event.registerEntityRenderer(JLEntities.NANOSAURUS.get(), NanosaurusRenderer::new);
        event.registerEntityRenderer(JLEntities.COMPSOGNATHUS.get(), CompsognathusRenderer::new);
        event.registerEntityRenderer(JLEntities.APATOSAURUS.get(), ApatosaurusRenderer::new);
        event.registerEntityRenderer(JLEntities.METRIACANTHOSAURUS.get(), MetriacanthosaurusRenderer::new);
        event.registerEntityRenderer(JLEntities.BARYONYX.get(), BaryonyxRenderer::new);
        event.registerEntityRenderer(JLEntities.PROCERATOSAURUS.get(), ProceratosaurusRenderer::new);
        // For species without a dedicated class, the lambda builds a ConfiguredDinosaurRenderer
        // from four settings. They are a model path, an animation path, a texture path that names
        // a folder rather than a file, and a float that varies per species, from 0.32F for
        // microceratus to 1.1F here and for elasmosaurus. The <> lets Java infer the renderer's
        // type argument from the provider the lambda must implement.
        event.registerEntityRenderer(JLEntities.EUOPLOCEPHALUS.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/euoplocephalus/euoplocephalus.geo.json",
                        "animations/euoplocephalus/euoplocephalus.animation.json",
                        "textures/entity/euoplocephalus", 1.1F));

        // The paths carry no namespace prefix and are passed exactly as written. Nothing in this
        // method checks them against the asset layout, so a mistyped path is not caught here.
        event.registerEntityRenderer(JLEntities.MAIASAURA.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/maiasaura/maiasaura.geo.json",
                        "animations/maiasaura/maiasaura.animation.json",
                        "textures/entity/maiasaura", 0.8F));
        // Animation file names follow two patterns: some end in .animation.json, as maiasaura's
        // does, and others like this one end in plain .json. Copying a neighbouring entry
        // therefore means checking the real file name.
        event.registerEntityRenderer(JLEntities.SEGISAURUS.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/segisaurus/segisaurus.geo.json",
                        "animations/segisaurus/segisaurus.json",
                        "textures/entity/segisaurus", 0.35F));
        // The model and animation files are named microceratus_gobiensis while the folders and
        // texture path use microceratus. The strings cannot be derived from the entity name alone.
        event.registerEntityRenderer(JLEntities.MICROCERATUS.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/microceratus/microceratus_gobiensis.geo.json",
                        "animations/microceratus/microceratus_gobiensis.animation.json",
                        "textures/entity/microceratus", 0.32F));
        event.registerEntityRenderer(JLEntities.MESOLIMULUS.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/mesolimulus/mesolimulus.geo.json",
                        "animations/mesolimulus/mesolimulus.json",
                        "textures/entity/mesolimulus", 0.35F));
        // The model file here is hadrosaurus_animations.geo.json rather than hadrosaurus.geo.json,
        // so the naming pattern of the other entries does not hold for it.
        event.registerEntityRenderer(JLEntities.HADROSAURUS.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/hadrosaurus/hadrosaurus_animations.geo.json",
                        "animations/hadrosaurus/hadrosaurus.animation.json",
                        "textures/entity/hadrosaurus", 0.8F));
        event.registerEntityRenderer(JLEntities.BAURUSUCHUS.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/baurusuchus/baurusuchus.geo.json",
                        "animations/baurusuchus/baurusuchus.json",
                        "textures/entity/baurusuchus", 0.7F));
        event.registerEntityRenderer(JLEntities.STYRACOSAURUS.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/styracosaurus/styracosaurus.geo.json",
                        "animations/styracosaurus/styracosaurus.json",
                        "textures/entity/styracosaurus", 0.9F));
        // Dedicated and configured renderers are interleaved in this method. Both kinds reach the
        // event as the same kind of factory, so their relative order carries no meaning.
        event.registerEntityRenderer(JLEntities.CHAMELEON_CARNOTAURUS.get(), ChameleonCarnotaurusRenderer::new);
        event.registerEntityRenderer(JLEntities.TYLOSAURUS.get(), TylosaurusRenderer::new);
        event.registerEntityRenderer(JLEntities.INOSTRANCEVIA.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/inostrancevia/inostrancevia.geo.json",
                        "animations/inostrancevia/inostrancevia.json",
                        "textures/entity/inostrancevia", 0.65F));
        event.registerEntityRenderer(JLEntities.DIMETRODON.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/dimetrodon/dimetrodon.geo.json",
                        "animations/dimetrodon/dimetrodon.animation.json",
                        "textures/entity/dimetrodon", 0.65F));
        event.registerEntityRenderer(JLEntities.COELURUS.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/coelurus/coelurus.geo.json",
                        "animations/coelurus/coelurus.json",
                        "textures/entity/coelurus", 0.35F));
        event.registerEntityRenderer(JLEntities.ELASMOSAURUS.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/elasmosaurus/elasmosaurus.geo.json",
                        "animations/elasmosaurus/elasmosaurus.json",
                        "textures/entity/elasmosaurus", 1.1F));
        // The model file uses suchomimus_tenerensis while the animation file uses suchomimus. Each
        // of the four settings is independent of the others.
        event.registerEntityRenderer(JLEntities.SUCHOMIMUS.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/suchomimus/suchomimus_tenerensis.geo.json",
                        "animations/suchomimus/suchomimus.json",
                        "textures/entity/suchomimus", 0.9F));
        event.registerEntityRenderer(JLEntities.LEAELLYNASAURA.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/leaellynasaura/leaellynasaura.geo.json",
                        "animations/leaellynasaura/leaellynasaura.json",
                        "textures/entity/leaellynasaura", 0.35F));
        event.registerEntityRenderer(JLEntities.ANOMALOCARIS.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/anomalocaris/anomalocaris.geo.json",
                        "animations/anomalocaris/anomalocaris.json",
                        "textures/entity/anomalocaris", 0.45F));
        event.registerEntityRenderer(JLEntities.TROODON.get(), TroodonRenderer::new);
        event.registerEntityRenderer(JLEntities.STYGIMOLOCH.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/stygimoloch/stygimoloch.geo.json",
                        "animations/stygimoloch/stygimoloch.animation.json",
                        "textures/entity/stygimoloch", 0.65F));
        // This is the last configured species. Adding another needs its own registration like this
        // one, since nothing here builds the list from JLEntities.
        event.registerEntityRenderer(JLEntities.SPINOSAURUS.get(),
                context -> new ConfiguredDinosaurRenderer<>(context,
                        "geo/spinosaurus/spinosaurus.geo.json",
                        "animations/spinosaurus/spinosaurus.animation.json",
                        "textures/entity/spinosaurus", 1.0F));


        // Block entity renderers are bound on the same event with registerBlockEntityRenderer,
        // whose factories receive a BlockEntityRendererProvider.Context instead. EMBRYO_STORAGE,
        // MR_DNA, ACID_BATH and FETUS_TANK are also bound in JLEntityRenderersExtra with the same
        // constructors. A renderer change for those four must be made in both classes to keep them
        // in step.
        event.registerBlockEntityRenderer(JLBlockEntities.AMBER_EXTRACTOR.get(), AmberExtractorBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.BARBASOL_CAN.get(), BarbasolCanBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.PADDOCK_SIGN.get(), PaddockSignBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.EAST_DOCK_SIGN.get(), EastDockSignBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.EMBRYO_STORAGE.get(), EmbryoStorageBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.MR_DNA.get(), MrDnaBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.ACID_BATH.get(), AcidBathBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.FETUS_TANK.get(), FetusTankBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.INCUBATOR.get(), IncubatorBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.ROBOTIC_ARM.get(), RoboticArmBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.ULTRA_CENTRIFUGE.get(), UltraCentrifugeBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.SYNTHETIZER.get(), SynthetizerBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.IRON_FLAG.get(), IronFlagBlockRenderer::new);
        event.registerBlockEntityRenderer(JLBlockEntities.FLORA.get(), FloraBlockRenderer::new);
    }
}
