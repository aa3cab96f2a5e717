/*
 * Queues every item the mod adds in one Forge DeferredRegister and gives back a RegistryObject
 * handle per item, which other code uses to reach the live item. Each entry pairs an id with a
 * supplier that builds the item. Those suppliers run only when Forge fires the item registry
 * event, so no item object exists while the static fields are being initialized. The entries form
 * groups: spawn eggs, materials and custom items, per-species embryos, fertilized eggs, and weapon
 * gear. All entries except the spawn eggs shape their Item.Properties with the same chained calls.
 * The one ordering rule is that register must attach ITEMS to the mod event bus before that
 * registry event fires.
 */
package net.talsavio.init;

import net.talsavio.item.custom.AmberItem;
import net.talsavio.item.custom.BrochureItem;
import net.talsavio.item.custom.DnaSampleItem;
import net.talsavio.item.custom.FlamethrowerItem;
import net.talsavio.item.custom.FlareItem;
import net.talsavio.item.custom.HelicopterItem;
import net.talsavio.item.custom.JeepItem;
import net.talsavio.item.custom.JurassicMuralItem;
import net.talsavio.item.custom.PaleobrushItem;
import net.talsavio.item.custom.PrehistoricBoneMealItem;
import net.talsavio.item.custom.SodacanItem;
import net.talsavio.item.custom.Spas12Item;
import net.talsavio.item.custom.TroodonAntidoteItem;
import net.talsavio.item.custom.TylosaurusFetusItem;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registro de items.
 */
public class JLItems {

    /**
     * Every id below is registered under the "talsavio" namespace, so "amber" becomes
     * talsavio:amber. Models, lang keys, recipes, loot tables and saved worlds all refer to
     * items by that full id. Renaming an id string orphans existing stacks, while renaming a Java
     * field does not.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "talsavio");

    // ===== Spawn eggs =====
    public static final RegistryObject<Item> TYRANNOSAURUSREX_SPAWN_EGG = ITEMS.register("tyrannosaurusrex_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.TYRANNOSAURUSREX, -10092544, -1, new Item.Properties()));

    /**
     * ForgeSpawnEggItem takes four arguments: a supplier of the entity type, a base color int, a
     * spot color int, and the properties. The JLEntities entry is passed as a supplier, so the egg
     * only stores it and resolves the entity type later rather than in its constructor. That is
     * why the eggs can be queued here while the entities are registered through a separate
     * register.
     */
    public static final RegistryObject<Item> TRICERATOPS_SPAWN_EGG = ITEMS.register("triceratops_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.TRICERATOPS, -9240230, -1263023, new Item.Properties()));

    /**
     * Calling get() on any of these handles before the item registry event has run fails, because
     * Forge fills the handle in only during that event. Code that runs earlier, such as static
     * initializers of other classes, must keep the RegistryObject and read it later.
     */
    public static final RegistryObject<Item> BRACHIOSAURUS_SPAWN_EGG = ITEMS.register("brachiosaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.BRACHIOSAURUS, -10576357, -2370816, new Item.Properties()));

    /**
     * Eggs built from ForgeSpawnEggItem need no custom item class of their own. Forge's class
     * spawns whatever entity type the supplier yields when the egg is used, so changing a
     * creature's behaviour never requires touching its egg entry.
     */
    public static final RegistryObject<Item> MAMENCHISAURUS_SPAWN_EGG = ITEMS.register("mamenchisaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.MAMENCHISAURUS, -8092539, -3555670, new Item.Properties()));

    /**
     * Changing either color int affects only the egg's tint. The id string and the JLEntities
     * reference are the only things that tie the egg to its creature.
     */
    public static final RegistryObject<Item> DILOPHOSAURUS_SPAWN_EGG = ITEMS.register("dilophosaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.DILOPHOSAURUS, -7245632, -394500, new Item.Properties()));

    /**
     * Every id here must be unique and a valid lowercase resource path. A repeated id makes
     * DeferredRegister throw as soon as the second field initializes, which aborts loading of the
     * whole class and with it every item.
     */
    public static final RegistryObject<Item> PARASAUROLOPHUS_SPAWN_EGG = ITEMS.register("parasaurolophus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.PARASAUROLOPHUS, -7697782, -1586893, new Item.Properties()));

    /**
     * Each lambda runs once, when the registry event asks for its item. A new Item.Properties is
     * created inside each lambda, so no properties instance is shared between entries, and editing
     * one entry's chain never leaks into another.
     */
    public static final RegistryObject<Item> GALLIMIMUS_SPAWN_EGG = ITEMS.register("gallimimus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.GALLIMIMUS, -8611453, -2828324, new Item.Properties()));

    public static final RegistryObject<Item> CEARADACTYLUS_SPAWN_EGG = ITEMS.register("cearadactylus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.CEARADACTYLUS, -9731178, -2300951, new Item.Properties()));

    /**
     * Despite its spawn_egg id, the jeep entry is a JeepItem built from default properties alone.
     * No entity supplier or colors are passed here, so whatever the item does when used is decided
     * inside JeepItem, not by this registration.
     */
    public static final RegistryObject<Item> JEEP_SPAWN_EGG = ITEMS.register("jeep_spawn_egg",
            () -> new JeepItem(new Item.Properties()));

    /**
     * Same shape as the jeep entry: HelicopterItem receives only default properties, so any entity
     * link or tint it has must live in that class.
     */
    public static final RegistryObject<Item> HELICOPTER_SPAWN_EGG = ITEMS.register("helicopter_spawn_egg",
            () -> new HelicopterItem(new Item.Properties()));

    public static final RegistryObject<Item> VELOCIRAPTOR_SPAWN_EGG = ITEMS.register("velociraptor_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.VELOCIRAPTOR, -6052957, -11711155, new Item.Properties()));

    public static final RegistryObject<Item> HERRERASAURUS_SPAWN_EGG = ITEMS.register("herrerasaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.HERRERASAURUS, -8154450, -3618350, new Item.Properties()));

    public static final RegistryObject<Item> STEGOSAURUS_SPAWN_EGG = ITEMS.register("stegosaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.STEGOSAURUS, -7636101, -2894893, new Item.Properties()));

    /**
     * Nothing here checks that an egg points at its own species. A misspelled JLEntities field
     * fails to compile, but pointing an egg at another species' entity compiles and loads, and
     * that egg then spawns the other creature.
     */
    public static final RegistryObject<Item> MEGANEURA_SPAWN_EGG = ITEMS.register("meganeura_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.MEGANEURA, -7175309, -12367279, new Item.Properties()));

    public static final RegistryObject<Item> ORODROMEUS_SPAWN_EGG = ITEMS.register("orodromeus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.ORODROMEUS, -7977002, -2564894, new Item.Properties()));

    public static final RegistryObject<Item> NANOSAURUS_SPAWN_EGG = ITEMS.register("nanosaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.NANOSAURUS, -8422736, -3550202, new Item.Properties()));

    public static final RegistryObject<Item> COMPSOGNATHUS_SPAWN_EGG = ITEMS.register("compsognathus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.COMPSOGNATHUS, -6712175, -2769227, new Item.Properties()));

    public static final RegistryObject<Item> APATOSAURUS_SPAWN_EGG = ITEMS.register("apatosaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.APATOSAURUS, -10592589, -3024922, new Item.Properties()));

    public static final RegistryObject<Item> METRIACANTHOSAURUS_SPAWN_EGG = ITEMS.register("metriacanthosaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.METRIACANTHOSAURUS, -7956050, -3094587, new Item.Properties()));

    public static final RegistryObject<Item> BARYONYX_SPAWN_EGG = ITEMS.register("baryonyx_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.BARYONYX, -8352876, -3553083, new Item.Properties()));

    public static final RegistryObject<Item> PROCERATOSAURUS_SPAWN_EGG = ITEMS.register("proceratosaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.PROCERATOSAURUS, -8686744, -2237482, new Item.Properties()));

    public static final RegistryObject<Item> EUOPLOCEPHALUS_SPAWN_EGG = ITEMS.register("euoplocephalus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.EUOPLOCEPHALUS, -7568245, -1196844, new Item.Properties()));

    public static final RegistryObject<Item> MAIASAURA_SPAWN_EGG = ITEMS.register("maiasaura_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.MAIASAURA, -6843240, -2502275, new Item.Properties()));

    public static final RegistryObject<Item> SEGISAURUS_SPAWN_EGG = ITEMS.register("segisaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.SEGISAURUS, -7111782, -2565677, new Item.Properties()));

    public static final RegistryObject<Item> MICROCERATUS_SPAWN_EGG = ITEMS.register("microceratus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.MICROCERATUS, -6389258, -13117850, new Item.Properties()));

    public static final RegistryObject<Item> MESOLIMULUS_SPAWN_EGG = ITEMS.register("mesolimulus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.MESOLIMULUS, -8616041, -3226184, new Item.Properties()));

    public static final RegistryObject<Item> HADROSAURUS_SPAWN_EGG = ITEMS.register("hadrosaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.HADROSAURUS, -7367777, -2369341, new Item.Properties()));

    public static final RegistryObject<Item> BAURUSUCHUS_SPAWN_EGG = ITEMS.register("baurusuchus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.BAURUSUCHUS, -8945012, -2354115, new Item.Properties()));

    public static final RegistryObject<Item> STYRACOSAURUS_SPAWN_EGG = ITEMS.register("styracosaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.STYRACOSAURUS, -7763050, -3092036, new Item.Properties()));

    public static final RegistryObject<Item> CHAMELEON_CARNOTAURUS_SPAWN_EGG = ITEMS.register("chameleon_carnotaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.CHAMELEON_CARNOTAURUS, -6448770, -16724788, new Item.Properties()));

    /**
     * TylosaurusFetusItem takes the same four arguments as ForgeSpawnEggItem: entity supplier, two
     * colors and properties. Whatever it does beyond a plain spawn egg is defined in that class,
     * not here.
     */
    public static final RegistryObject<Item> TYLOSAURUS_SPAWN_EGG = ITEMS.register("tylosaurus_spawn_egg",
            () -> new TylosaurusFetusItem(JLEntities.TYLOSAURUS, -10120542, -1518668, new Item.Properties()));

    public static final RegistryObject<Item> INOSTRANCEVIA_SPAWN_EGG = ITEMS.register("inostrancevia_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.INOSTRANCEVIA, -5264216, -2503225, new Item.Properties()));

    /**
     * The dimetrodon egg's second color int is the same as the inostrancevia egg's, so the two
     * eggs differ only in their first color.
     */
    public static final RegistryObject<Item> DIMETRODON_SPAWN_EGG = ITEMS.register("dimetrodon_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.DIMETRODON, -7898232, -2503225, new Item.Properties()));

    public static final RegistryObject<Item> COELURUS_SPAWN_EGG = ITEMS.register("coelurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.COELURUS, -8355712, -3355444, new Item.Properties()));

    /**
     * The elasmosaurus entry reuses TylosaurusFetusItem with its own entity supplier. Both
     * creatures' eggs therefore share whatever use logic that class adds and differ only in entity
     * and colors.
     */
    public static final RegistryObject<Item> ELASMOSAURUS_SPAWN_EGG = ITEMS.register("elasmosaurus_spawn_egg",
            () -> new TylosaurusFetusItem(JLEntities.ELASMOSAURUS, -9127188, -2368549, new Item.Properties()));

    public static final RegistryObject<Item> SUCHOMIMUS_SPAWN_EGG = ITEMS.register("suchomimus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.SUCHOMIMUS, -7829368, -4671304, new Item.Properties()));

    public static final RegistryObject<Item> LEAELLYNASAURA_SPAWN_EGG = ITEMS.register("leaellynasaura_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.LEAELLYNASAURA, -6908266, -2302756, new Item.Properties()));

    public static final RegistryObject<Item> ANOMALOCARIS_SPAWN_EGG = ITEMS.register("anomalocaris_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.ANOMALOCARIS, -8615005, -3418875, new Item.Properties()));

    public static final RegistryObject<Item> TROODON_SPAWN_EGG = ITEMS.register("troodon_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.TROODON, -9079435, -1118482, new Item.Properties()));

    public static final RegistryObject<Item> STYGIMOLOCH_SPAWN_EGG = ITEMS.register("stygimoloch_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.STYGIMOLOCH, -5066314, -10197916, new Item.Properties()));

    public static final RegistryObject<Item> PTERANODON_SPAWN_EGG = ITEMS.register("pteranodon_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.PTERANODON, -6908266, -2302756, new Item.Properties()));

    /**
     * The geosternbergia egg uses exactly the color pair given to the pteranodon and
     * leaellynasaura eggs. Those three eggs get identical tint values, so only their ids and names
     * tell them apart.
     */
    public static final RegistryObject<Item> GEOSTERNBERGIA_SPAWN_EGG = ITEMS.register("geosternbergia_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.GEOSTERNBERGIA, -6908266, -2302756, new Item.Properties()));

    /**
     * Every spawn egg entry, the two vehicle items included, uses a plain new Item.Properties()
     * with no chained calls. Most entries further down chain m_41487_ and often a Rarity.
     */
    public static final RegistryObject<Item> SPINOSAURUS_SPAWN_EGG = ITEMS.register("spinosaurus_spawn_egg",
            () -> new ForgeSpawnEggItem(JLEntities.SPINOSAURUS, -8422856, -3407668, new Item.Properties()));

    // ===== Items no-huevo =====
    public static final RegistryObject<Item> AMBER = ITEMS.register("amber",
            () -> new AmberItem(new Item.Properties().m_41487_(64).m_41497_(Rarity.RARE)));

    /**
     * From here on most entries chain m_41487_ with an int, then m_41497_ with a Rarity. The only
     * ints given to m_41487_ are 64, 16 and 1. Most materials get 64, a handful of entries get 16,
     * and single items such as this brochure get 1.
     */
    public static final RegistryObject<Item> BROCHURE = ITEMS.register("brochure",
            () -> new BrochureItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /**
     * FlareItem gets 16 for m_41487_. Fetus, marine_fetus, troodon_antidote and jurassic_mural
     * also get 16, and these five are the only entries that do.
     */
    public static final RegistryObject<Item> FLARE = ITEMS.register("flare",
            () -> new FlareItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));

    /**
     * A bare Item like this one has only vanilla item behaviour. Any special use of it must come
     * from code or data elsewhere that recognises this item through its id or this RegistryObject.
     */
    public static final RegistryObject<Item> ACETIC_ACID = ITEMS.register("acetic_acid",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> CESIUM_CHLORIDE = ITEMS.register("cesium_chloride",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> CLORHIDRIC_ACID = ITEMS.register("clorhidric_acid",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    /**
     * Dinosaur meat and soda_can are the only two entries that pass a FoodProperties to m_41489_.
     * This builder chain has one call that soda_can's lacks, m_38757_(), and different arguments:
     * 5 and 0.5f here against 4 and 0.3f there. No Rarity is set on this entry.
     */
    public static final RegistryObject<Item> DINOSAUR_MEAT = ITEMS.register("dinosaur_meat",
            () -> new Item(new Item.Properties().m_41487_(64)
                    .m_41489_(new FoodProperties.Builder().m_38760_(5).m_38758_(0.5f).m_38757_().m_38767_())));

    /**
     * The generic embryo and every per-species embryo below are bare Items with the same 64 and
     * Rarity.UNCOMMON settings. Nothing in their registration tells species apart except the id.
     */
    public static final RegistryObject<Item> EMBRYO = ITEMS.register("embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    /**
     * Each per-species embryo is a distinct item under its own id, so stacks of different species
     * never merge even though their properties match exactly.
     */
    public static final RegistryObject<Item> TYRANNOSAURUSREX_EMBRYO = ITEMS.register("tyrannosaurusrex_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> TRICERATOPS_EMBRYO = ITEMS.register("triceratops_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> BRACHIOSAURUS_EMBRYO = ITEMS.register("brachiosaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> DILOPHOSAURUS_EMBRYO = ITEMS.register("dilophosaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PARASAUROLOPHUS_EMBRYO = ITEMS.register("parasaurolophus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> GALLIMIMUS_EMBRYO = ITEMS.register("gallimimus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> CEARADACTYLUS_EMBRYO = ITEMS.register("cearadactylus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> VELOCIRAPTOR_EMBRYO = ITEMS.register("velociraptor_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> HERRERASAURUS_EMBRYO = ITEMS.register("herrerasaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> STEGOSAURUS_EMBRYO = ITEMS.register("stegosaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MEGANEURA_EMBRYO = ITEMS.register("meganeura_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> ORODROMEUS_EMBRYO = ITEMS.register("orodromeus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> COMPSOGNATHUS_EMBRYO = ITEMS.register("compsognathus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> APATOSAURUS_EMBRYO = ITEMS.register("apatosaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> METRIACANTHOSAURUS_EMBRYO = ITEMS.register("metriacanthosaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> BARYONYX_EMBRYO = ITEMS.register("baryonyx_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PROCERATOSAURUS_EMBRYO = ITEMS.register("proceratosaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> EUOPLOCEPHALUS_EMBRYO = ITEMS.register("euoplocephalus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MAIASAURA_EMBRYO = ITEMS.register("maiasaura_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> SEGISAURUS_EMBRYO = ITEMS.register("segisaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MICROCERATUS_EMBRYO = ITEMS.register("microceratus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MESOLIMULUS_EMBRYO = ITEMS.register("mesolimulus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> HADROSAURUS_EMBRYO = ITEMS.register("hadrosaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> BAURUSUCHUS_EMBRYO = ITEMS.register("baurusuchus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> STYRACOSAURUS_EMBRYO = ITEMS.register("styracosaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> CHAMELEON_CARNOTAURUS_EMBRYO = ITEMS.register("chameleon_carnotaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> TYLOSAURUS_EMBRYO = ITEMS.register("tylosaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> INOSTRANCEVIA_EMBRYO = ITEMS.register("inostrancevia_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> DIMETRODON_EMBRYO = ITEMS.register("dimetrodon_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> COELURUS_EMBRYO = ITEMS.register("coelurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> ELASMOSAURUS_EMBRYO = ITEMS.register("elasmosaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> SUCHOMIMUS_EMBRYO = ITEMS.register("suchomimus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> LEAELLYNASAURA_EMBRYO = ITEMS.register("leaellynasaura_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> ANOMALOCARIS_EMBRYO = ITEMS.register("anomalocaris_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> TROODON_EMBRYO = ITEMS.register("troodon_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> NANOSAURUS_EMBRYO = ITEMS.register("nanosaurus_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> STYGIMOLOCH_EMBRYO = ITEMS.register("stygimoloch_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PTERANODON_EMBRYO = ITEMS.register("pteranodon_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> GEOSTERNBERGIA_EMBRYO = ITEMS.register("geosternbergia_embryo",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    /**
     * The empty_ containers skip the Rarity call and set only m_41487_ to 64. Several tool, food
     * and ammo entries further down do the same.
     */
    public static final RegistryObject<Item> EMPTY_BEAKER = ITEMS.register("empty_beaker",
            () -> new Item(new Item.Properties().m_41487_(64)));

    public static final RegistryObject<Item> EMPTY_EMBRYO = ITEMS.register("empty_embryo",
            () -> new Item(new Item.Properties().m_41487_(64)));

    public static final RegistryObject<Item> EMPTY_PIPET = ITEMS.register("empty_pipet",
            () -> new Item(new Item.Properties().m_41487_(64)));

    public static final RegistryObject<Item> EMPTY_SYRINGE = ITEMS.register("empty_syringe",
            () -> new Item(new Item.Properties().m_41487_(64)));

    public static final RegistryObject<Item> FENOL = ITEMS.register("fenol",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    /**
     * Fetus and marine_fetus are bare Items with no entity supplier, so neither can spawn anything
     * by itself. Any link between them and a creature must come from code or data that checks for
     * these items.
     */
    public static final RegistryObject<Item> FETUS = ITEMS.register("fetus",
            () -> new Item(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MARINE_FETUS = ITEMS.register("marine_fetus",
            () -> new Item(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> IMPURE_BLOOD = ITEMS.register("impure_blood",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> FROZEN_LAMPREY = ITEMS.register("frozen_lamprey",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    /**
     * Full pipet and full syringe are two ids built from the same DnaSampleItem class, each with 1
     * for m_41487_. Their registrations are otherwise identical, so any run-time difference
     * between them can only come from the id.
     */
    public static final RegistryObject<Item> FULL_PIPET = ITEMS.register("full_pipet",
            () -> new DnaSampleItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> FULL_SYRINGE = ITEMS.register("full_syringe",
            () -> new DnaSampleItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> POLYMERASE_ENZYME = ITEMS.register("polymerase_enzyme",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    /**
     * Rarity.RARE goes to just four entries: amber, complete_dna, treasure and
     * DROMAEOSAURUS_FOSSIL. Every other entry that sets a rarity uses COMMON or UNCOMMON.
     */
    public static final RegistryObject<Item> COMPLETE_DNA = ITEMS.register("complete_dna",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.RARE)));

    /**
     * TroodonAntidoteItem holds the antidote's use behaviour. This registration only fixes 16 for
     * m_41487_ and Rarity.UNCOMMON.
     */
    public static final RegistryObject<Item> TROODON_ANTIDOTE = ITEMS.register("troodon_antidote",
            () -> new TroodonAntidoteItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));

    /**
     * Fossil entries are bare Items with 64 and Rarity.COMMON, as is raw_fossil_material. The only
     * fossil entry that departs from this is the one registered as dromaoesaurus_fossil, which
     * gets Rarity.RARE.
     */
    public static final RegistryObject<Item> AMPHIBIAN_FOSSIL = ITEMS.register("amphibian_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> ABELISAUR_FOSSIL = ITEMS.register("abelisaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> ALLOSAURUS_FOSSIL = ITEMS.register("allosaurus_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> ANKYLOSAUR_FOSSIL = ITEMS.register("ankylosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> BRACHIOSAUR_FOSSIL = ITEMS.register("brachiosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> COELOPHYSID_FOSSIL = ITEMS.register("coelophysid_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> COELURID_FOSSIL = ITEMS.register("coelurid_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> COMPSOGNATHID_FOSSIL = ITEMS.register("compsognathid_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> DILOPHOSAUR_FOSSIL = ITEMS.register("dilophosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> DIPLODOCID_FOSSIL = ITEMS.register("diplodocid_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> GORGONOPS_FOSSIL = ITEMS.register("gorgonops_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> HADROSAUR_FOSSIL = ITEMS.register("hadrosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> HERRERASAURUS_FOSSIL = ITEMS.register("herrerasaurus_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> HORSESHOE_CRAB_FOSSIL = ITEMS.register("horseshoe_crab_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> HYPSILOPHODONTID_FOSSIL = ITEMS.register("hypsilophodontid_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> ICHTHYOSAUR_FOSSIL = ITEMS.register("ichthyosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> INSECT_FOSSIL = ITEMS.register("insect_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> LEPIDOLITE = ITEMS.register("lepidolite",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    /**
     * PaleobrushItem carries the brush's behaviour. Here it gets 1 for m_41487_ and no Rarity
     * call.
     */
    public static final RegistryObject<Item> PALEO_BRUSH = ITEMS.register("paleo_brush",
            () -> new PaleobrushItem(new Item.Properties().m_41487_(1)));

    /**
     * PrehistoricBoneMealItem is built with m_41487_ set to 64 and nothing else. Its use logic
     * lives entirely in that class.
     */
    public static final RegistryObject<Item> PREHISTORIC_BONE_MEAL = ITEMS.register("prehistoric_bone_meal",
            () -> new PrehistoricBoneMealItem(new Item.Properties().m_41487_(64)));

    public static final RegistryObject<Item> PEPTIDASA_ENZIME = ITEMS.register("peptidasa_enzime",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PLATINUM = ITEMS.register("platinum",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PTEROSAUR_FOSSIL = ITEMS.register("pterosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> MOSASAUR_FOSSIL = ITEMS.register("mosasaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> MARINE_INVERTEBRATE_FOSSIL = ITEMS.register("marine_invertebrate_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> ORNITHOMIMID_FOSSIL = ITEMS.register("ornithomimid_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> PACHYCEPHALOSAUR_FOSSIL = ITEMS.register("pachycephalosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> PARAREPTILE_FOSSIL = ITEMS.register("parareptile_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> PELYCOSAUR_FOSSIL = ITEMS.register("pelycosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> PLESIOSAUR_FOSSIL = ITEMS.register("plesiosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> REX_FOSSIL = ITEMS.register("rex_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> SPINOSAUR_FOSSIL = ITEMS.register("spinosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> RHODIUM = ITEMS.register("rhodium",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> RUBY_ITEM = ITEMS.register("ruby_item",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    /**
     * The food chain sits inside the supplier, so a fresh builder and FoodProperties are made when
     * the registry event runs, not when JLItems is loaded. SodacanItem is the only custom class
     * here that is also given food properties.
     */
    public static final RegistryObject<Item> SODA_CAN = ITEMS.register("soda_can",
            () -> new SodacanItem(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)
                    .m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.3f).m_38767_())));

    public static final RegistryObject<Item> SOFT_TISSUE = ITEMS.register("soft_tissue",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> RAW_FOSSIL_MATERIAL = ITEMS.register("raw_fossil_material",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> TEST_TUBE = ITEMS.register("test_tube",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> TREASURE = ITEMS.register("treasure",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> TRIKE_FOSSIL = ITEMS.register("trike_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> STEGOSAUR_FOSSIL = ITEMS.register("stegosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> THESCELOSAUR_FOSSIL = ITEMS.register("thescelosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> TITANOSAUR_FOSSIL = ITEMS.register("titanosaur_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> DROMAEOSAURUS_FOSSIL = ITEMS.register("dromaoesaurus_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> TROODONTID_FOSSIL = ITEMS.register("troodontid_fossil",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> OSTRICH_EGG = ITEMS.register("ostrich_egg",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));

    /**
     * JurassicMuralItem, like every custom class in the non-egg group, takes only the properties
     * built in its lambda. Any extra configuration it needs must be set inside the class.
     */
    public static final RegistryObject<Item> JURASSIC_MURAL = ITEMS.register("jurassic_mural",
            () -> new JurassicMuralItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));

    // ===== Fertilized eggs =====
    public static final RegistryObject<Item> TYRANNOSAURUSREX_FERTILIZED_EGG = ITEMS.register("tyrannosaurusrex_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /**
     * Every fertilized egg is a bare Item with 1 for m_41487_ and Rarity.UNCOMMON. None of them
     * takes an entity supplier, so a fertilized egg cannot spawn anything on its own, and any tie
     * to a creature must come from code or data that recognises the item.
     */
    public static final RegistryObject<Item> TRICERATOPS_FERTILIZED_EGG = ITEMS.register("triceratops_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> BRACHIOSAURUS_FERTILIZED_EGG = ITEMS.register("brachiosaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> DILOPHOSAURUS_FERTILIZED_EGG = ITEMS.register("dilophosaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PARASAUROLOPHUS_FERTILIZED_EGG = ITEMS.register("parasaurolophus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> GALLIMIMUS_FERTILIZED_EGG = ITEMS.register("gallimimus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> CEARADACTYLUS_FERTILIZED_EGG = ITEMS.register("cearadactylus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> VELOCIRAPTOR_FERTILIZED_EGG = ITEMS.register("velociraptor_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> HERRERASAURUS_FERTILIZED_EGG = ITEMS.register("herrerasaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> STEGOSAURUS_FERTILIZED_EGG = ITEMS.register("stegosaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MEGANEURA_FERTILIZED_EGG = ITEMS.register("meganeura_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> ORODROMEUS_FERTILIZED_EGG = ITEMS.register("orodromeus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> COMPSOGNATHUS_FERTILIZED_EGG = ITEMS.register("compsognathus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> APATOSAURUS_FERTILIZED_EGG = ITEMS.register("apatosaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> METRIACANTHOSAURUS_FERTILIZED_EGG = ITEMS.register("metriacanthosaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> BARYONYX_FERTILIZED_EGG = ITEMS.register("baryonyx_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PROCERATOSAURUS_FERTILIZED_EGG = ITEMS.register("proceratosaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> EUOPLOCEPHALUS_FERTILIZED_EGG = ITEMS.register("euoplocephalus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MAIASAURA_FERTILIZED_EGG = ITEMS.register("maiasaura_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> SEGISAURUS_FERTILIZED_EGG = ITEMS.register("segisaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MICROCERATUS_FERTILIZED_EGG = ITEMS.register("microceratus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MESOLIMULUS_FERTILIZED_EGG = ITEMS.register("mesolimulus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> HADROSAURUS_FERTILIZED_EGG = ITEMS.register("hadrosaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> BAURUSUCHUS_FERTILIZED_EGG = ITEMS.register("baurusuchus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> STYRACOSAURUS_FERTILIZED_EGG = ITEMS.register("styracosaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> CHAMELEON_CARNOTAURUS_FERTILIZED_EGG = ITEMS.register("chameleon_carnotaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> INOSTRANCEVIA_FERTILIZED_EGG = ITEMS.register("inostrancevia_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> DIMETRODON_FERTILIZED_EGG = ITEMS.register("dimetrodon_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> COELURUS_FERTILIZED_EGG = ITEMS.register("coelurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> ELASMOSAURUS_FERTILIZED_EGG = ITEMS.register("elasmosaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> SUCHOMIMUS_FERTILIZED_EGG = ITEMS.register("suchomimus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> LEAELLYNASAURA_FERTILIZED_EGG = ITEMS.register("leaellynasaura_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> ANOMALOCARIS_FERTILIZED_EGG = ITEMS.register("anomalocaris_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> TROODON_FERTILIZED_EGG = ITEMS.register("troodon_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> NANOSAURUS_FERTILIZED_EGG = ITEMS.register("nanosaurus_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> STYGIMOLOCH_FERTILIZED_EGG = ITEMS.register("stygimoloch_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PTERANODON_FERTILIZED_EGG = ITEMS.register("pteranodon_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /**
     * Adding a species means adding its spawn egg, embryo and fertilized egg entries by hand. No
     * code here derives one group from another, so a species can appear in one group and be absent
     * from another without any error.
     */
    public static final RegistryObject<Item> GEOSTERNBERGIA_FERTILIZED_EGG = ITEMS.register("geosternbergia_fertilized_egg",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    // ===== Shotgun =====
    public static final RegistryObject<Item> SHOTGUN_SHELL = ITEMS.register("shotgun_shell",
            () -> new Item(new Item.Properties().m_41487_(64)));

    /**
     * The SPAS-12 is the only entry that calls m_41503_, here with 8, on top of 1 for m_41487_.
     * Spas12Item receives these properties, and its use logic is in that class.
     */
    public static final RegistryObject<Item> SPAS_12 = ITEMS.register("spas_12",
            () -> new Spas12Item(new Item.Properties().m_41487_(1).m_41503_(8)));

    /**
     * Fuel canister and shotgun shell are bare Items with only m_41487_(64). Nothing in their
     * registration ties them to the flamethrower or the shotgun, so any ammo check has to
     * reference these handles or ids elsewhere.
     */
    public static final RegistryObject<Item> FUEL_CANISTER = ITEMS.register("fuel_canister",
            () -> new Item(new Item.Properties().m_41487_(64)));

    /**
     * FlamethrowerItem gets 1 for m_41487_ and no m_41503_ call, unlike the shotgun entry above.
     */
    public static final RegistryObject<Item> FLAMETHROWER = ITEMS.register("flamethrower",
            () -> new FlamethrowerItem(new Item.Properties().m_41487_(1)));

    /**
     * Call this once, with the mod event bus, while the mod is being constructed. Calling it first
     * triggers initialization of JLItems, which runs every static field initializer above before
     * the method body, so all entries are queued before ITEMS subscribes. DeferredRegister rejects
     * entries added after the registry event has fired.
     */
    public static void register(IEventBus eventBus) {
        // DeferredRegister subscribes itself to the bus it is given. If the Forge game bus is
        // passed instead of the mod bus, the item registry event is never seen and every handle
        // stays empty. A second call on the same register throws.
        ITEMS.register(eventBus);
    }
}
