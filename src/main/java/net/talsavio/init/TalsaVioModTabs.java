/*
 * Declares two creative mode tabs, flora and talsavio, in a deferred register, each built by a
 * supplier lambda that Forge runs only when that register is filled, not when the class loads.
 * Each supplier chains CreativeModeTab.builder() through a Component from m_237115_, an ItemStack
 * supplier and a (parameters, tabData) callback, then withSearchBar() and m_257652_. The callback
 * passes every entry to tabData.m_246326_ in source order. Block entries come from JLBlocks
 * through m_5456_ and item entries come straight from JLItems, so the callbacks depend on both of
 * those registers being filled before they run. The two RegistryObject fields are the handles
 * through which other code reaches the finished tabs; no mutable state is kept here.
 */
package net.talsavio.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * With the MOD bus value, any static event handlers in this class are attached to the mod event
 * bus rather than the game bus. The class itself serves only as a holder for static fields.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TalsaVioModTabs {
    /**
     * Entries are held here until REGISTRY is attached to the mod event bus. The namespace must
     * match the mod id and the "talsavio" prefix used in the translation keys below, or the
     * tabs register under a different id and their titles show the raw key.
     */
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "talsavio");
    /**
     * Registers under the name flora, so the full id is talsavio:flora, and the key's final .flora
     * segment pairs with that name. register only stores the supplier and returns a
     * RegistryObject; its get() works only after the register event has built the tab. The
     * ItemStack supplier makes a new stack of the Dicksonia sapling's item each time it is called,
     * so the JLBlocks lookup is also delayed until then.
     */
    public static final RegistryObject<CreativeModeTab> flora = REGISTRY.register("flora", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.talsavio.flora")).m_257737_(() -> new ItemStack(JLBlocks.DICKSONIA_SAPLING.get().m_5456_())).m_257501_((parameters, tabData) -> {
        // This callback runs when the tab's contents are built, not at registration, so every
        // JLBlocks get() call resolves at that point. Each flora entry is a block taken through
        // m_5456_ before it reaches m_246326_. Entries are passed in the order written, so this
        // sapling is both the first entry and the stack used by the supplier above.
        tabData.m_246326_(JLBlocks.DICKSONIA_SAPLING.get().m_5456_());
        tabData.m_246326_(JLBlocks.DICKSONIA.get().m_5456_());
        tabData.m_246326_(JLBlocks.DICKSONIA_LOG.get().m_5456_());
        tabData.m_246326_(JLBlocks.HELICONIA.get().m_5456_());
        // Parts of one plant are kept together. For the cycad, the sapling, log and top are passed
        // one after another, so a new part should go beside its siblings to keep that grouping.
        tabData.m_246326_(JLBlocks.CYCAD_SAPLING.get().m_5456_());
        tabData.m_246326_(JLBlocks.CYCAD_LOG.get().m_5456_());
        tabData.m_246326_(JLBlocks.CYCAD_TOP.get().m_5456_());
        tabData.m_246326_(JLBlocks.MONSTERA_DELICIOSA.get().m_5456_());
        tabData.m_246326_(JLBlocks.CALADIUM_BICOLOR.get().m_5456_());
        tabData.m_246326_(JLBlocks.SERENNA_VERIFORMANS.get().m_5456_());
        tabData.m_246326_(JLBlocks.JOEY_PALM.get().m_5456_());
        tabData.m_246326_(JLBlocks.EQUISETUM.get().m_5456_());
        tabData.m_246326_(JLBlocks.URARIA_CRINITA.get().m_5456_());
        tabData.m_246326_(JLBlocks.ALOE_EXCELSA.get().m_5456_());
        tabData.m_246326_(JLBlocks.CLADOPHLEBIS.get().m_5456_());
        tabData.m_246326_(JLBlocks.CLATHROPTERIS.get().m_5456_());
        tabData.m_246326_(JLBlocks.WILLIAMSONIA_SAPLING.get().m_5456_());
        tabData.m_246326_(JLBlocks.WILLIAMSONIA_LOG.get().m_5456_());
        tabData.m_246326_(JLBlocks.WILLIAMSONIA_BRANCHES.get().m_5456_());
        tabData.m_246326_(JLBlocks.WILLIAMSONIA_TOP.get().m_5456_());
        tabData.m_246326_(JLBlocks.CYATHEALES_SAPLING.get().m_5456_());
        tabData.m_246326_(JLBlocks.CYATHEALES_LOG.get().m_5456_());
        tabData.m_246326_(JLBlocks.CYATHEALES.get().m_5456_());
        tabData.m_246326_(JLBlocks.PTERIS_UMBROSA.get().m_5456_());
        tabData.m_246326_(JLBlocks.RED_ARECA_PALM.get().m_5456_());
        // The redwood set is the fullest wood family in this list: sapling, log, wood, leaves,
        // planks, stairs, slab, fence and fence gate. The araucaria, ginkgo and coconut palm
        // groups that follow carry only some of these parts.
        tabData.m_246326_(JLBlocks.REDWOOD_SAPLING.get().m_5456_());
        tabData.m_246326_(JLBlocks.REDWOOD_LOG.get().m_5456_());
        tabData.m_246326_(JLBlocks.REDWOOD_WOOD.get().m_5456_());
        tabData.m_246326_(JLBlocks.REDWOOD_LEAVES.get().m_5456_());
        tabData.m_246326_(JLBlocks.REDWOOD_PLANKS.get().m_5456_());
        tabData.m_246326_(JLBlocks.REDWOOD_STAIRS.get().m_5456_());
        tabData.m_246326_(JLBlocks.REDWOOD_SLAB.get().m_5456_());
        tabData.m_246326_(JLBlocks.REDWOOD_FENCE.get().m_5456_());
        tabData.m_246326_(JLBlocks.REDWOOD_FENCE_GATE.get().m_5456_());
        tabData.m_246326_(JLBlocks.ARAUCARIA_WOOD.get().m_5456_());
        tabData.m_246326_(JLBlocks.ARAUCARIA_LEAVES.get().m_5456_());
        tabData.m_246326_(JLBlocks.ARAUCARIA_LOG.get().m_5456_());
        tabData.m_246326_(JLBlocks.ARAUCARIA_PLANKS.get().m_5456_());
        tabData.m_246326_(JLBlocks.ARAUCARIA_SAPLING.get().m_5456_());
        tabData.m_246326_(JLBlocks.GINKGO_WOOD.get().m_5456_());
        tabData.m_246326_(JLBlocks.GINKGO_LOG.get().m_5456_());
        tabData.m_246326_(JLBlocks.GINKGO_LEAVES.get().m_5456_());
        tabData.m_246326_(JLBlocks.GINKGO_PLANKS.get().m_5456_());
        tabData.m_246326_(JLBlocks.GINKGO_SAPLING.get().m_5456_());
        tabData.m_246326_(JLBlocks.COCONUT_PALM_LOG.get().m_5456_());
        tabData.m_246326_(JLBlocks.COCONUT_PALM_WOOD.get().m_5456_());
        // PALM_LEAVES sits among the coconut palm entries even though its name lacks the
        // COCONUT_PALM prefix, so a search for that prefix will not find it.
        tabData.m_246326_(JLBlocks.PALM_LEAVES.get().m_5456_());
        tabData.m_246326_(JLBlocks.COCONUT_PALM_SAPLING.get().m_5456_());
        tabData.m_246326_(JLBlocks.MONSTERA_SMALL.get().m_5456_());
        tabData.m_246326_(JLBlocks.NYMPHAEA_FOXFIRE.get().m_5456_());
        tabData.m_246326_(JLBlocks.CERATOPTERIS.get().m_5456_());
        tabData.m_246326_(JLBlocks.ECHINODORUS_AMAZONICUS.get().m_5456_());
        tabData.m_246326_(JLBlocks.RHIZOPHORA_ROOTS.get().m_5456_());
        tabData.m_246326_(JLBlocks.RHIZOPHORA_LOG.get().m_5456_());
        tabData.m_246326_(JLBlocks.RHIZOPHORA_MANGLE.get().m_5456_());
        tabData.m_246326_(JLBlocks.RHIZOPHORA_MANGLE_SAPLING.get().m_5456_());
        // Last flora entry. After the callback, withSearchBar() gives this tab a search field, and
        // the result of m_257652_ is what the supplier returns to the register.
        tabData.m_246326_(JLBlocks.PISTIA_STRATIOTES.get().m_5456_());
    }).withSearchBar().m_257652_());
    /**
     * Registers the id talsavio:talsavio. Its ItemStack supplier takes JLItems.AMBER with no
     * m_5456_ step because the value comes from the item register. The same AMBER object also
     * appears later as an entry, so removing or renaming it changes both places.
     */
    public static final RegistryObject<CreativeModeTab> talsavio = REGISTRY.register("talsavio", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.talsavio.talsavio")).m_257737_(() -> new ItemStack(JLItems.AMBER.get())).m_257501_((parameters, tabData) -> {
        // This callback draws from both registers. A JLBlocks entry needs .get().m_5456_(), while
        // a JLItems entry needs only .get(), so a line moved between the two kinds must have its
        // suffix changed to match its register.
        tabData.m_246326_(JLBlocks.AMBER_ORE.get().m_5456_());
        tabData.m_246326_(JLBlocks.RUBY_ORE.get().m_5456_());
        tabData.m_246326_(JLBlocks.AMBER_BLOCK.get().m_5456_());
        tabData.m_246326_(JLBlocks.AMBER_CANE.get().m_5456_());
        tabData.m_246326_(JLBlocks.AMBER_MOSQUITO.get().m_5456_());
        tabData.m_246326_(JLBlocks.AMBER_EXTRACTOR.get().m_5456_());
        tabData.m_246326_(JLBlocks.MARINE_AMBER_BLOCK.get().m_5456_());
        tabData.m_246326_(JLBlocks.MARINE_ROCK.get().m_5456_());
        tabData.m_246326_(JLBlocks.BRACHIOSAURUS_SIGN.get().m_5456_());
        // BROCHURE and FLARE are items placed inside a run of block entries. BROCHURE_BLOCK on the
        // next line is a separate block entry, so the brochure is listed once from each register.
        tabData.m_246326_(JLItems.BROCHURE.get());
        tabData.m_246326_(JLItems.FLARE.get());
        tabData.m_246326_(JLBlocks.BROCHURE_BLOCK.get().m_5456_());
        tabData.m_246326_(JLBlocks.CHAIR.get().m_5456_());
        tabData.m_246326_(JLBlocks.COMPUTER.get().m_5456_());
        tabData.m_246326_(JLBlocks.TERMINAL.get().m_5456_());
        tabData.m_246326_(JLBlocks.LAB_COMPUTER.get().m_5456_());
        tabData.m_246326_(JLBlocks.MICROSCOPE.get().m_5456_());
        tabData.m_246326_(JLBlocks.DIMETRODON_SIGN.get().m_5456_());
        tabData.m_246326_(JLBlocks.DILOPHOSAURUS_SIGN.get().m_5456_());
        tabData.m_246326_(JLBlocks.FOSSIL_SMASHER.get().m_5456_());
        tabData.m_246326_(JLBlocks.GIGANOTOSAURUS_SIGN.get().m_5456_());
        tabData.m_246326_(JLBlocks.HERRERASAURUS_SIGN.get().m_5456_());
        tabData.m_246326_(JLBlocks.PARASAUR_SIGN.get().m_5456_());
        tabData.m_246326_(JLBlocks.STEGOSAURUS_SIGN.get().m_5456_());
        tabData.m_246326_(JLBlocks.MAIASAURA_SIGN.get().m_5456_());
        tabData.m_246326_(JLBlocks.ORODROMEUS_SIGN.get().m_5456_());
        tabData.m_246326_(JLBlocks.HADROSAURUS_SIGN.get().m_5456_());
        tabData.m_246326_(JLBlocks.PREHISTORIC_ROCK.get().m_5456_());
        tabData.m_246326_(JLBlocks.SEGISAURUS_SIGN.get().m_5456_());
        tabData.m_246326_(JLBlocks.SODA_MACHINE.get().m_5456_());
        tabData.m_246326_(JLBlocks.VELOCIRAPTOR_SIGN.get().m_5456_());
        tabData.m_246326_(JLBlocks.EAST_DOCK_SIGN.get().m_5456_());
        tabData.m_246326_(JLBlocks.GIFTSHOP_SHELF.get().m_5456_());
        tabData.m_246326_(JLBlocks.DESK_LAMP.get().m_5456_());
        tabData.m_246326_(JLBlocks.SECURITY_BOX.get().m_5456_());
        tabData.m_246326_(JLBlocks.GOGGLES.get().m_5456_());
        tabData.m_246326_(JLBlocks.TRASH_CAN.get().m_5456_());
        tabData.m_246326_(JLBlocks.LARGE_INCUBATOR.get().m_5456_());
        tabData.m_246326_(JLBlocks.MONITOR.get().m_5456_());
        tabData.m_246326_(JLBlocks.BARBASOL_CAN.get().m_5456_());
        tabData.m_246326_(JLBlocks.FETUS_TANK.get().m_5456_());
        // The long run of item entries starts here. Every line from here to the spawn eggs is
        // passed straight through get().
        tabData.m_246326_(JLItems.AMBER.get());
        tabData.m_246326_(JLItems.ACETIC_ACID.get());
        tabData.m_246326_(JLItems.CESIUM_CHLORIDE.get());
        tabData.m_246326_(JLItems.CLORHIDRIC_ACID.get());
        tabData.m_246326_(JLItems.DINOSAUR_MEAT.get());
        // The generic EMBRYO comes first, followed by one embryo per species. Checked one by one,
        // every species in this embryo run also has a _SPAWN_EGG entry further down.
        tabData.m_246326_(JLItems.EMBRYO.get());
        tabData.m_246326_(JLItems.TYRANNOSAURUSREX_EMBRYO.get());
        tabData.m_246326_(JLItems.TRICERATOPS_EMBRYO.get());
        tabData.m_246326_(JLItems.BRACHIOSAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.DILOPHOSAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.PARASAUROLOPHUS_EMBRYO.get());
        tabData.m_246326_(JLItems.GALLIMIMUS_EMBRYO.get());
        tabData.m_246326_(JLItems.CEARADACTYLUS_EMBRYO.get());
        tabData.m_246326_(JLItems.VELOCIRAPTOR_EMBRYO.get());
        tabData.m_246326_(JLItems.HERRERASAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.STEGOSAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.MEGANEURA_EMBRYO.get());
        tabData.m_246326_(JLItems.ORODROMEUS_EMBRYO.get());
        tabData.m_246326_(JLItems.COMPSOGNATHUS_EMBRYO.get());
        tabData.m_246326_(JLItems.APATOSAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.METRIACANTHOSAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.BARYONYX_EMBRYO.get());
        tabData.m_246326_(JLItems.PROCERATOSAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.EUOPLOCEPHALUS_EMBRYO.get());
        tabData.m_246326_(JLItems.MAIASAURA_EMBRYO.get());
        tabData.m_246326_(JLItems.SEGISAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.MICROCERATUS_EMBRYO.get());
        tabData.m_246326_(JLItems.MESOLIMULUS_EMBRYO.get());
        tabData.m_246326_(JLItems.HADROSAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.BAURUSUCHUS_EMBRYO.get());
        tabData.m_246326_(JLItems.STYRACOSAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.CHAMELEON_CARNOTAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.TYLOSAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.INOSTRANCEVIA_EMBRYO.get());
        tabData.m_246326_(JLItems.DIMETRODON_EMBRYO.get());
        tabData.m_246326_(JLItems.COELURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.ELASMOSAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.SUCHOMIMUS_EMBRYO.get());
        tabData.m_246326_(JLItems.LEAELLYNASAURA_EMBRYO.get());
        tabData.m_246326_(JLItems.ANOMALOCARIS_EMBRYO.get());
        tabData.m_246326_(JLItems.TROODON_EMBRYO.get());
        tabData.m_246326_(JLItems.NANOSAURUS_EMBRYO.get());
        tabData.m_246326_(JLItems.STYGIMOLOCH_EMBRYO.get());
        tabData.m_246326_(JLItems.PTERANODON_EMBRYO.get());
        tabData.m_246326_(JLItems.GEOSTERNBERGIA_EMBRYO.get());
        // Empty and filled tools are split apart. The EMPTY_ entries sit here, while FULL_PIPET
        // and FULL_SYRINGE appear later among the spawn eggs, so the two states of one tool are
        // not adjacent in the tab.
        tabData.m_246326_(JLItems.EMPTY_BEAKER.get());
        tabData.m_246326_(JLItems.EMPTY_EMBRYO.get());
        tabData.m_246326_(JLItems.EMPTY_PIPET.get());
        tabData.m_246326_(JLItems.EMPTY_SYRINGE.get());
        tabData.m_246326_(JLItems.FENOL.get());
        tabData.m_246326_(JLItems.FETUS.get());
        tabData.m_246326_(JLItems.MARINE_FETUS.get());
        tabData.m_246326_(JLItems.IMPURE_BLOOD.get());
        // The spawn eggs do not follow the embryo order. For example, BRACHIOSAURUS leads this
        // run, whereas TYRANNOSAURUSREX led the embryos. MAMENCHISAURUS, JEEP, HELICOPTER and
        // SPINOSAURUS have spawn eggs here but no embryo entry above.
        tabData.m_246326_(JLItems.BRACHIOSAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.MAMENCHISAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.DILOPHOSAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.CEARADACTYLUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.FROZEN_LAMPREY.get());
        tabData.m_246326_(JLItems.FULL_PIPET.get());
        tabData.m_246326_(JLItems.FULL_SYRINGE.get());
        tabData.m_246326_(JLItems.POLYMERASE_ENZYME.get());
        tabData.m_246326_(JLItems.COMPLETE_DNA.get());
        tabData.m_246326_(JLItems.GALLIMIMUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.INSECT_FOSSIL.get());
        tabData.m_246326_(JLItems.PARASAUROLOPHUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.TYRANNOSAURUSREX_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.TRICERATOPS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.JEEP_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.HELICOPTER_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.VELOCIRAPTOR_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.HERRERASAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.STEGOSAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.MEGANEURA_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.ORODROMEUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.NANOSAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.COMPSOGNATHUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.APATOSAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.METRIACANTHOSAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.BARYONYX_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.PROCERATOSAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.EUOPLOCEPHALUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.MAIASAURA_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.SEGISAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.MICROCERATUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.MESOLIMULUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.HADROSAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.BAURUSUCHUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.STYRACOSAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.CHAMELEON_CARNOTAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.TYLOSAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.INOSTRANCEVIA_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.DIMETRODON_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.COELURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.ELASMOSAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.SUCHOMIMUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.LEAELLYNASAURA_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.ANOMALOCARIS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.TROODON_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.STYGIMOLOCH_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.PTERANODON_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.GEOSTERNBERGIA_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.SPINOSAURUS_SPAWN_EGG.get());
        tabData.m_246326_(JLItems.SODA_CAN.get());
        // Two block entries break the item run here, so the m_5456_ step returns for these two
        // lines only.
        tabData.m_246326_(JLBlocks.FOSSIL_BLOCK.get().m_5456_());
        tabData.m_246326_(JLBlocks.PREHISTORIC_STONE.get().m_5456_());
        // Fossil items start here, named by group, with TRIKE_FOSSIL and REX_FOSSIL first. The
        // callback does no sorting of its own, so the position chosen for a new fossil is exactly
        // where it shows in the tab.
        tabData.m_246326_(JLItems.TRIKE_FOSSIL.get());
        tabData.m_246326_(JLItems.REX_FOSSIL.get());
        tabData.m_246326_(JLItems.ABELISAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.ALLOSAURUS_FOSSIL.get());
        tabData.m_246326_(JLItems.ANKYLOSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.BRACHIOSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.COELOPHYSID_FOSSIL.get());
        tabData.m_246326_(JLItems.COELURID_FOSSIL.get());
        tabData.m_246326_(JLItems.HYPSILOPHODONTID_FOSSIL.get());
        tabData.m_246326_(JLItems.MARINE_INVERTEBRATE_FOSSIL.get());
        tabData.m_246326_(JLItems.COMPSOGNATHID_FOSSIL.get());
        tabData.m_246326_(JLItems.DILOPHOSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.DIPLODOCID_FOSSIL.get());
        tabData.m_246326_(JLItems.HERRERASAURUS_FOSSIL.get());
        tabData.m_246326_(JLItems.PTEROSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.MOSASAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.ORNITHOMIMID_FOSSIL.get());
        tabData.m_246326_(JLItems.ICHTHYOSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.PACHYCEPHALOSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.PARAREPTILE_FOSSIL.get());
        tabData.m_246326_(JLItems.PELYCOSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.PLESIOSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.SPINOSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.STEGOSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.THESCELOSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.TITANOSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.TROODONTID_FOSSIL.get());
        tabData.m_246326_(JLItems.DROMAEOSAURUS_FOSSIL.get());
        tabData.m_246326_(JLItems.HADROSAUR_FOSSIL.get());
        tabData.m_246326_(JLItems.GORGONOPS_FOSSIL.get());
        tabData.m_246326_(JLItems.HORSESHOE_CRAB_FOSSIL.get());
        tabData.m_246326_(JLItems.AMPHIBIAN_FOSSIL.get());
        tabData.m_246326_(JLItems.OSTRICH_EGG.get());
        tabData.m_246326_(JLItems.JURASSIC_MURAL.get());
        tabData.m_246326_(JLItems.LEPIDOLITE.get());
        tabData.m_246326_(JLItems.PALEO_BRUSH.get());
        tabData.m_246326_(JLItems.PREHISTORIC_BONE_MEAL.get());
        tabData.m_246326_(JLItems.PEPTIDASA_ENZIME.get());
        tabData.m_246326_(JLItems.PLATINUM.get());
        // Block entries resume with the lab blocks. They are far from AMBER_EXTRACTOR and
        // FOSSIL_SMASHER near the top of this callback, so grouping by kind does not hold across
        // the whole list.
        tabData.m_246326_(JLBlocks.EMBRYO_STORAGE.get().m_5456_());
        tabData.m_246326_(JLBlocks.MR_DNA.get().m_5456_());
        tabData.m_246326_(JLBlocks.ACID_BATH.get().m_5456_());
        tabData.m_246326_(JLBlocks.INCUBATOR.get().m_5456_());
        tabData.m_246326_(JLBlocks.ROBOTIC_ARM.get().m_5456_());
        tabData.m_246326_(JLBlocks.ULTRA_CENTRIFUGE.get().m_5456_());
        tabData.m_246326_(JLBlocks.PCR_MACHINE.get().m_5456_());
        tabData.m_246326_(JLBlocks.SYNTHETIZER.get().m_5456_());
        // The flags are passed as eight consecutive block entries: the three IRON_FLAG variants,
        // then FLAG and FLAG_B through FLAG_E.
        tabData.m_246326_(JLBlocks.IRON_FLAG.get().m_5456_());
        tabData.m_246326_(JLBlocks.IRON_FLAG_AMBER.get().m_5456_());
        tabData.m_246326_(JLBlocks.IRON_FLAG_RED.get().m_5456_());
        tabData.m_246326_(JLBlocks.FLAG.get().m_5456_());
        tabData.m_246326_(JLBlocks.FLAG_B.get().m_5456_());
        tabData.m_246326_(JLBlocks.FLAG_C.get().m_5456_());
        tabData.m_246326_(JLBlocks.FLAG_D.get().m_5456_());
        tabData.m_246326_(JLBlocks.FLAG_E.get().m_5456_());
        // RHODIUM and RUBY_ITEM are items inside a block run, so they skip m_5456_. RUBY_ITEM
        // pairs with RUBY_ORE near the top, which is a block entry and does take that step.
        tabData.m_246326_(JLItems.RHODIUM.get());
        tabData.m_246326_(JLItems.RUBY_ITEM.get());
        tabData.m_246326_(JLBlocks.FENCE_BASE.get().m_5456_());
        tabData.m_246326_(JLBlocks.FENCE_WIRE.get().m_5456_());
        tabData.m_246326_(JLBlocks.GENERATOR.get().m_5456_());
        tabData.m_246326_(JLBlocks.LOW_SECURITY_FENCE_POLE.get().m_5456_());
        tabData.m_246326_(JLBlocks.HIGH_SECURITY_FENCE_POLE.get().m_5456_());
        // GIFTSHOP_SHELF_A and GIFTSHOP_SHELF_B are block entries separate from GIFTSHOP_SHELF,
        // which was passed much earlier, so all three shelves appear in the tab.
        tabData.m_246326_(JLBlocks.GIFTSHOP_SHELF_A.get().m_5456_());
        tabData.m_246326_(JLBlocks.GIFTSHOP_SHELF_B.get().m_5456_());
        tabData.m_246326_(JLBlocks.SECURITY_DOOR.get().m_5456_());
        // The final run is items again, each passed straight through get(). It ends with
        // TROODON_ANTIDOTE, and the chain then continues with withSearchBar() and m_257652_ just
        // as for the flora tab. Any entry added after that line becomes the last one in this tab.
        tabData.m_246326_(JLItems.SOFT_TISSUE.get());
        tabData.m_246326_(JLItems.RAW_FOSSIL_MATERIAL.get());
        tabData.m_246326_(JLItems.TEST_TUBE.get());
        tabData.m_246326_(JLItems.TREASURE.get());
        tabData.m_246326_(JLItems.SHOTGUN_SHELL.get());
        tabData.m_246326_(JLItems.SPAS_12.get());
        tabData.m_246326_(JLItems.FUEL_CANISTER.get());
        tabData.m_246326_(JLItems.FLAMETHROWER.get());
        tabData.m_246326_(JLItems.TROODON_ANTIDOTE.get());
    }).withSearchBar().m_257652_());
}
