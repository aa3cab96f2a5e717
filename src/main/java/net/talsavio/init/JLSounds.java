/*
 * Builds the mod's sound-event list while the class initializes. SOUND_EVENTS is created first.
 * The two SPAS_12 constants and then the static block each call registerSoundEvent, which adds a
 * name and a lazy factory to that list. register(IEventBus) hands the list to the bus, and calling
 * it first initializes the class, so every entry is queued before the bus sees it. No SoundEvent
 * object exists until the registry event runs the factories, each one built from talsavio:<name>
 * and the fixed value 40.0F.
 */
package net.talsavio.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Sound events for the mod, all in the "talsavio" namespace. A sound exists only if it is
 * queued on SOUND_EVENTS before the registry event fires. Named constants give typed handles; the
 * static block queues the rest, which are only reachable by their id.
 */
public class JLSounds {


    /**
     * This must stay the first static declaration. Static fields and the static block run top to
     * bottom, and the SPAS_12 constants call registerSoundEvent during that pass. If SOUND_EVENTS
     * were declared below them, it would still be null when they call it.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "talsavio");

    /**
     * Queues a sound under talsavio:<name> and returns its lazy handle. The id and the
     * event's own location are built from the same name, so they always match. Each name must be
     * unique within SOUND_EVENTS, because DeferredRegister rejects a second entry with the same
     * name. Names must also be valid resource paths: lowercase letters, digits, '_', '.', '-' and
     * '/'.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        // The lambda is stored, not run. The ResourceLocation and the m_262856_ call are built
        // only when the registry event asks the register for its entries. Every sound gets the
        // same 40.0F second argument. Example: "trike.drink" gives the id talsavio:trike.drink,
        // and the event's location is also talsavio:trike.drink.
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.m_262856_(new ResourceLocation("talsavio", name), 40.0F));
    }

    /**
     * Dots are kept as part of the path, so this id is talsavio:spas_12.shoot.
     */
    public static final RegistryObject<SoundEvent> SPAS_12_SHOOT = registerSoundEvent("spas_12.shoot");
    /**
     * This runs right after SPAS_12_SHOOT, so both constants are queued ahead of every entry in
     * the static block. Each handle stays unbound until the registry event, and calling get() on
     * it before then fails.
     */
    public static final RegistryObject<SoundEvent> SPAS_12_RELOAD = registerSoundEvent("spas_12.reload");

    /**
     * Expects the mod event bus. Invoking this method first initializes the class, so the SPAS_12
     * constants and the whole static block have queued their entries before the body runs.
     */
    public static void register(IEventBus eventBus) {
        // Forge refuses new entries once the register has seen its registry event, so every
        // registerSoundEvent call has to come before that. Placing them in static initializers
        // meets this, because they finish before this line runs.
        SOUND_EVENTS.register(eventBus);
    }

    static {

        // Unprefixed sounds
        registerSoundEvent("brachio_call");
        // The handles returned in this block are discarded. Code that plays these sounds has to
        // look them up by id, such as talsavio:brachio_call2, and a typo there fails only at
        // lookup time.
        registerSoundEvent("brachio_call2");
        // Numbered variants such as brachio_call3 are separate ids. Nothing here links them to
        // brachio_call or chooses among them.
        registerSoundEvent("brachio_call3");
        registerSoundEvent("brachio_call4");
        registerSoundEvent("brachio_cry");
        registerSoundEvent("brachio_cry2");
        registerSoundEvent("brachio_eat");
        registerSoundEvent("brachio_growl");
        registerSoundEvent("brachio_growl2");
        registerSoundEvent("brachio_idle");
        registerSoundEvent("brachio_idle2");
        registerSoundEvent("brachio_roar");
        registerSoundEvent("brachio_sneeze");
        // The bare id talsavio:drink is separate from each species' own drink entry further down,
        // such as brachio.drink. Renaming one leaves the others untouched.
        registerSoundEvent("drink");
        registerSoundEvent("sauropod_stomp");
        registerSoundEvent("ceara_call");
        registerSoundEvent("ceara_cry");
        registerSoundEvent("ceara_cry2");
        registerSoundEvent("ceara_cry3");
        registerSoundEvent("ceara_idle");
        registerSoundEvent("ceara_idle2");
        registerSoundEvent("ceara_idle3");
        registerSoundEvent("ceara_idle4");
        registerSoundEvent("galli_call");
        registerSoundEvent("galli_call2");
        registerSoundEvent("galli_cry");
        registerSoundEvent("galli_cry2");
        registerSoundEvent("galli_hurt");
        registerSoundEvent("galli_idle");
        registerSoundEvent("galli_idle2");
        registerSoundEvent("galli_idle3");
        registerSoundEvent("galli_idle4");
        registerSoundEvent("parasaur_call");
        registerSoundEvent("parasaur_call2");
        registerSoundEvent("parasaur_call3");
        registerSoundEvent("parasaur_cry");
        registerSoundEvent("parasaur_cry2");
        registerSoundEvent("parasaur_cry3");
        registerSoundEvent("parasaur_idle");
        registerSoundEvent("parasaur_idle2");
        registerSoundEvent("parasaur_idle3");
        // footstep_3 and footstep_4 here are the unprefixed ids. The maiasaura and hadrosaurus
        // sections add maiasaura.footstep_3 and hadrosaurus.footstep_3 as separate entries.
        registerSoundEvent("footstep_3");
        registerSoundEvent("footstep_4");
        // talsavio:stomp is its own id, distinct from sauropod_stomp and from every species id
        // ending in .stomp, because ids match only as whole strings.
        registerSoundEvent("stomp");
        registerSoundEvent("trike_attack");
        registerSoundEvent("trike_call");
        registerSoundEvent("trike_call2");
        registerSoundEvent("trike_call3");
        registerSoundEvent("trike_cry");
        registerSoundEvent("trike_cry2");
        registerSoundEvent("trike_cry3");
        registerSoundEvent("trike_growl");
        registerSoundEvent("trike_hurt");
        registerSoundEvent("trike_idle");
        registerSoundEvent("trike_idle2");
        registerSoundEvent("trike_roar");
        // These are talsavio:footstep and footstep2. They differ from "stegosaurus.footstep"
        // and "euoplocephalus.footstep", so adding another bare "footstep" would be rejected as a
        // duplicate.
        registerSoundEvent("footstep");
        registerSoundEvent("footstep2");
        // The rex names in this run have no underscore, unlike most other stems, so a lookup must
        // spell them exactly as written, for example talsavio:rexattack2.
        registerSoundEvent("rexattack");
        registerSoundEvent("rexattack2");
        // The numbering is not uniform: rexcall starts at rexcall1, while rexcry starts with no
        // digit and goes on to rexcry2 and rexcry3. Each spelling is a separate id.
        registerSoundEvent("rexcall1");
        registerSoundEvent("rexcall2");
        registerSoundEvent("rexcry");
        registerSoundEvent("rexcry2");
        registerSoundEvent("rexcry3");
        registerSoundEvent("rexdeath");
        registerSoundEvent("rexdrink");
        registerSoundEvent("rexgrowl");
        registerSoundEvent("rexgrowl2");
        registerSoundEvent("rexgrowl3");
        registerSoundEvent("rexidle1");
        registerSoundEvent("rexidle2");
        registerSoundEvent("rexidle3");
        registerSoundEvent("rexroar1");
        registerSoundEvent("rexroar2");
        registerSoundEvent("rexroar3");
        registerSoundEvent("rexsmell");
        registerSoundEvent("rexsound");
        registerSoundEvent("rexsound2");
        registerSoundEvent("rexsound3");
        registerSoundEvent("rexsound4");
        registerSoundEvent("rexstomp");
        registerSoundEvent("rextriumph");
        // The dilo stem is the name itself here. The prefixed copies further down live under the
        // dilophosaurus prefix, as talsavio:dilophosaurus.dilo_attack.
        registerSoundEvent("dilo_attack");
        registerSoundEvent("dilo_attack2");
        registerSoundEvent("dilo_cry");
        registerSoundEvent("dilo_cry2");
        registerSoundEvent("dilo_eat");
        registerSoundEvent("dilo_idle");
        registerSoundEvent("dilo_idle2");
        registerSoundEvent("dilo_roar");

        // Brachiosaurus
        registerSoundEvent("brachio.brachio_call");
        // Each prefixed entry is distinct from its unprefixed twin. Both brachio.brachio_cry and
        // brachio_cry are registered, and changing one does not affect the other.
        registerSoundEvent("brachio.brachio_cry");
        registerSoundEvent("brachio.brachio_eat");
        registerSoundEvent("brachio.brachio_idle");
        registerSoundEvent("brachio.drink");
        registerSoundEvent("brachio.sauropod_stomp");
        // Gallimimus
        registerSoundEvent("gallimimus.galli_call");
        // The prefix is gallimimus while the stem stays galli, giving ids such as
        // talsavio:gallimimus.galli_cry. Prefix and stem are independent parts of one string.
        registerSoundEvent("gallimimus.galli_cry");
        registerSoundEvent("gallimimus.galli_hurt");
        registerSoundEvent("gallimimus.galli_idle");
        registerSoundEvent("gallimimus.drink");
        // Cearadactylus
        registerSoundEvent("cearadactylus.ceara_call");
        registerSoundEvent("cearadactylus.ceara_cry");
        registerSoundEvent("cearadactylus.ceara_idle");
        registerSoundEvent("cearadactylus.drink");
        // Parasaurolophus
        registerSoundEvent("parasaurolophus.parasaur_call");
        registerSoundEvent("parasaurolophus.parasaur_cry");
        registerSoundEvent("parasaurolophus.parasaur_idle");
        registerSoundEvent("parasaurolophus.drink");
        registerSoundEvent("parasaurolophus.stomp");
        // Triceratops
        registerSoundEvent("trike.trike_attack");
        registerSoundEvent("trike.trike_call");
        registerSoundEvent("trike.trike_cry");
        registerSoundEvent("trike.trike_hurt");
        registerSoundEvent("trike.trike_idle");
        registerSoundEvent("trike.trike_roar");
        registerSoundEvent("trike.drink");
        // T-Rex
        registerSoundEvent("rex.rexgrowl");
        registerSoundEvent("rex.rexdrink");
        // Prefixed rex names do not follow the digits of the unprefixed set. rex.rexidle and
        // rex.rexsound carry no number, while rex.rexroar1 keeps one. The unprefixed idle sounds
        // are rexidle1 to rexidle3, so talsavio:rexidle resolves to nothing.
        registerSoundEvent("rex.rexroar1");
        registerSoundEvent("rex.rexidle");
        registerSoundEvent("rex.rexcry");
        registerSoundEvent("rex.rexdeath");
        registerSoundEvent("rex.rexsound");
        registerSoundEvent("rex.rextriumph");
        registerSoundEvent("rex.rexsmell");
        // Dilophosaurus
        registerSoundEvent("dilophosaurus.dilo_attack");
        registerSoundEvent("dilophosaurus.dilo_cry");
        registerSoundEvent("dilophosaurus.dilo_eat");
        registerSoundEvent("dilophosaurus.dilo_idle");
        registerSoundEvent("dilophosaurus.dilo_roar");
        registerSoundEvent("dilophosaurus.drink");
        registerSoundEvent("dilophosaurus.stomp");
        // Velociraptor
        registerSoundEvent("raptor_attack");
        // The raptor section mixes two sets: unprefixed ids from raptor_attack to raptor_idle4,
        // and prefixed ones starting at velociraptor.raptor_attack. Both sets stay registered side
        // by side.
        registerSoundEvent("raptor_attack2");
        registerSoundEvent("raptor_attack3");
        registerSoundEvent("raptor_attack4");
        registerSoundEvent("raptor_bark");
        registerSoundEvent("raptor_call");
        registerSoundEvent("raptor_cry");
        registerSoundEvent("raptor_cry2");
        registerSoundEvent("raptor_hiss");
        registerSoundEvent("raptor_hiss2");
        registerSoundEvent("raptor_idle");
        registerSoundEvent("raptor_idle2");
        registerSoundEvent("raptor_idle3");
        registerSoundEvent("raptor_idle4");
        registerSoundEvent("velociraptor.raptor_attack");
        registerSoundEvent("velociraptor.raptor_bark");
        registerSoundEvent("velociraptor.raptor_call");
        registerSoundEvent("velociraptor.raptor_cry");
        registerSoundEvent("velociraptor.raptor_hiss");
        registerSoundEvent("velociraptor.raptor_idle");
        registerSoundEvent("velociraptor.drink");
        // Herrerasaurus
        registerSoundEvent("herrerasaurus.herrera_attack");
        // Herrerasaurus sounds exist only under the herrerasaurus prefix. Nothing in this block
        // registers a bare herrera_cry.
        registerSoundEvent("herrerasaurus.herrera_cry");
        registerSoundEvent("herrerasaurus.herrera_hiss");
        registerSoundEvent("herrerasaurus.herrera_idle");
        registerSoundEvent("herrerasaurus.drink");
        // Stegosaurus
        registerSoundEvent("stegosaurus.stego_call");
        registerSoundEvent("stegosaurus.stego_cry");
        registerSoundEvent("stegosaurus.stego_idle");
        registerSoundEvent("stegosaurus.stego_roar");
        registerSoundEvent("stegosaurus.drink");
        registerSoundEvent("stegosaurus.footstep");

        // Maiasaura
        registerSoundEvent("maiasaura.maia_cry");
        registerSoundEvent("maiasaura.maia_idle");
        registerSoundEvent("maiasaura.maia_roar");
        registerSoundEvent("maiasaura.drink");
        registerSoundEvent("maiasaura.stomp");
        // maiasaura.footstep_3 sits beside the bare footstep_3 queued earlier. The prefix keeps
        // the two names apart, so neither is a duplicate of the other.
        registerSoundEvent("maiasaura.footstep_3");

        // Hadrosaurus
        registerSoundEvent("hadrosaurus.hadro_attack");
        registerSoundEvent("hadrosaurus.hadro_call");
        registerSoundEvent("hadrosaurus.hadro_cry");
        registerSoundEvent("hadrosaurus.hadro_idle");
        registerSoundEvent("hadrosaurus.drink");
        registerSoundEvent("hadrosaurus.stomp");
        registerSoundEvent("hadrosaurus.footstep_3");

        // Euoplocephalus
        registerSoundEvent("euoplocephalus.euoplo_cry");
        registerSoundEvent("euoplocephalus.euoplo_idle");
        registerSoundEvent("euoplocephalus.euoplo_roar");
        registerSoundEvent("euoplocephalus.drink");
        registerSoundEvent("euoplocephalus.footstep");

        // Meganeura
        registerSoundEvent("meganeura.meganeura_flying");

        // Apatosaurus
        registerSoundEvent("apatosaurus.apato_attack");
        registerSoundEvent("apatosaurus.apato_call");
        registerSoundEvent("apatosaurus.apato_cry");
        registerSoundEvent("apatosaurus.apato_cry2");
        registerSoundEvent("apatosaurus.apato_idle");
        registerSoundEvent("apatosaurus.drink");
        // apatosaurus.sauropod_stomp and brachio.sauropod_stomp use the same stem under different
        // prefixes, so each is its own id next to the bare sauropod_stomp.
        registerSoundEvent("apatosaurus.sauropod_stomp");

        // Compsognathus
        registerSoundEvent("compsognathus.compi_attack");
        registerSoundEvent("compsognathus.compi_cry");
        registerSoundEvent("compsognathus.compi_idle");
        registerSoundEvent("compsognathus.compi_roar");

        // Microceratus
        registerSoundEvent("microceratus.microceratus_attack");
        registerSoundEvent("microceratus.microceratus_cry");
        registerSoundEvent("microceratus.microceratus_idle");
        registerSoundEvent("microceratus.drink");

        // Segisaurus
        registerSoundEvent("segisaurus.segi_attack");
        registerSoundEvent("segisaurus.segi_cry");
        registerSoundEvent("segisaurus.segi_idle");
        registerSoundEvent("segisaurus.segi_roar");
        registerSoundEvent("segisaurus.drink");

        // Carnotaurus
        registerSoundEvent("carnotaurus.carno_attack");
        registerSoundEvent("carnotaurus.carno_call");
        registerSoundEvent("carnotaurus.carno_cry");
        registerSoundEvent("carnotaurus.carno_idle");
        registerSoundEvent("carnotaurus.carno_roar");
        registerSoundEvent("carnotaurus.drink");
        registerSoundEvent("carnotaurus.stomp");

        // Inostrancevia
        registerSoundEvent("inostrancevia.inostrancevia_cry");
        registerSoundEvent("inostrancevia.inostrancevia_idle");
        registerSoundEvent("inostrancevia.inostrancevia_roar");
        registerSoundEvent("inostrancevia.drink");

        // Tylosaurus
        registerSoundEvent("tylosaurus.tylo_attack");
        registerSoundEvent("tylosaurus.tylo_cry");
        registerSoundEvent("tylosaurus.tylo_idle");

        // car_loop and jeep.car_loop are two separate ids, and code that plays one does not reach
        // the other.
        registerSoundEvent("car_loop");
        registerSoundEvent("jeep.car_loop");
        // The misc prefix is just text in the path. The registry holds the single id
        // talsavio:misc.fence_spark and groups nothing under misc.
        registerSoundEvent("misc.fence_spark");

        // Orodromeus
        registerSoundEvent("orodromeus.orodromeus_attack");
        registerSoundEvent("orodromeus.orodromeus_cry");
        registerSoundEvent("orodromeus.orodromeus_cry2");
        registerSoundEvent("orodromeus.orodromeus_idle");
        registerSoundEvent("orodromeus.orodromeus_idle2");
        registerSoundEvent("orodromeus.orodromeus_idle3");
        registerSoundEvent("orodromeus.drink");

        // Metriacanthosaurus
        registerSoundEvent("metriacanthosaurus.metria_cry");
        registerSoundEvent("metriacanthosaurus.metria_cry2");
        registerSoundEvent("metriacanthosaurus.metria_idle");
        registerSoundEvent("metriacanthosaurus.metria_roar");
        registerSoundEvent("metriacanthosaurus.drink");
        registerSoundEvent("metriacanthosaurus.stomp");

        // Baryonyx
        registerSoundEvent("baryonyx.bary_attack");
        registerSoundEvent("baryonyx.bary_cry");
        registerSoundEvent("baryonyx.bary_growl");
        registerSoundEvent("baryonyx.bary_roar");
        registerSoundEvent("baryonyx.drink");
        registerSoundEvent("baryonyx.stomp");

        // Baurusuchus
        registerSoundEvent("baurusuchus.baurusuchus_attack");
        registerSoundEvent("baurusuchus.baurusuchus_call");
        registerSoundEvent("baurusuchus.baurusuchus_cry");
        registerSoundEvent("baurusuchus.baurusuchus_idle");
        registerSoundEvent("baurusuchus.baurusuchus_roar");
        registerSoundEvent("baurusuchus.drink");

        // Proceratosaurus
        registerSoundEvent("proceratosaurus.procerato_cry");
        registerSoundEvent("proceratosaurus.procerato_idle");
        registerSoundEvent("proceratosaurus.procerato_roar");
        registerSoundEvent("proceratosaurus.drink");

        // Dimetrodon
        registerSoundEvent("dimetrodon.dimetrodon_attack");
        registerSoundEvent("dimetrodon.dimetrodon_cry");
        registerSoundEvent("dimetrodon.dimetrodon_idle");
        registerSoundEvent("dimetrodon.dimetrodon_roar");
        registerSoundEvent("dimetrodon.drink");

        // Buck T-Rex
        registerSoundEvent("buckgrowl");
        // Buck sounds use an unprefixed numbered set here and three prefixed ids under rex below.
        // Those prefixed ids share the rex prefix with the earlier T-Rex entries, so their names
        // must not repeat one already used there.
        registerSoundEvent("buckgrowl2");
        registerSoundEvent("buckgrowl3");
        registerSoundEvent("buckgrowl4");
        registerSoundEvent("buckroar");
        registerSoundEvent("buckroar2");
        registerSoundEvent("buckroar3");
        registerSoundEvent("bucksleep");
        // rex.buckgrowl has no digit, while the unprefixed set runs buckgrowl to buckgrowl4. A
        // lookup must use one of these exact spellings.
        registerSoundEvent("rex.buckgrowl");
        registerSoundEvent("rex.buckroar");
        registerSoundEvent("rex.bucksleep");

        // Coelurus
        registerSoundEvent("coelurus.coelurus_call");
        registerSoundEvent("coelurus.coelurus_cry");
        registerSoundEvent("coelurus.coelurus_growl");
        registerSoundEvent("coelurus.coelurus_idle");
        registerSoundEvent("coelurus.drink");

        // Elasmosaurus
        registerSoundEvent("elasmosaurus.elasmosaurus_call");
        registerSoundEvent("elasmosaurus.elasmosaurus_cry");
        registerSoundEvent("elasmosaurus.elasmosaurus_growl");
        registerSoundEvent("elasmosaurus.elasmosaurus_idle");

        //Leaellynasaura
        registerSoundEvent("leaellynasaura.leaellynasaura_call");
        registerSoundEvent("leaellynasaura.leaellynasaura_cry");
        registerSoundEvent("leaellynasaura.leaellynasaura_idle");
        registerSoundEvent("leaellynasaura.drink");

        //Anomalocaris
        registerSoundEvent("anomalocaris.anomalocaris_attack");
        registerSoundEvent("anomalocaris.anomalocaris_cry");
        registerSoundEvent("anomalocaris.anomalocaris_hiss");
        registerSoundEvent("anomalocaris.anomalocaris_idle");

        //Suchomimus
        registerSoundEvent("suchomimus.suchomimus_cry");
        registerSoundEvent("suchomimus.suchomimus_growl");
        registerSoundEvent("suchomimus.suchomimus_idle");
        registerSoundEvent("suchomimus.suchomimus_roar");

        // Troodon
        registerSoundEvent("troodon.drink");
        // Order inside a section only sets queue order in SOUND_EVENTS. troodon.drink coming first
        // does not change any id or how it is found.
        registerSoundEvent("troodon.troodon_call");
        registerSoundEvent("troodon.troodon_cry");
        registerSoundEvent("troodon.troodon_growl");
        registerSoundEvent("troodon.troodon_hiss");
        registerSoundEvent("troodon.troodon_stalk");
        registerSoundEvent("troodon.troodon_step");

        // Stygimoloch
        registerSoundEvent("stygimoloch.drink");
        registerSoundEvent("stygimoloch.stygimoloch_cry");
        registerSoundEvent("stygimoloch.stygimoloch_growl");
        registerSoundEvent("stygimoloch.stygimoloch_idle");
        registerSoundEvent("stygimoloch.stygimoloch_roar");

        // Pteranodon
        registerSoundEvent("pteranodon.pteranodon_call");
        registerSoundEvent("pteranodon.pteranodon_cry");
        registerSoundEvent("pteranodon.pteranodon_idle");
        registerSoundEvent("pteranodon.pteranodon_roar");
        registerSoundEvent("pteranodon.drink");

        // Nanosaurus
        registerSoundEvent("nanosaurus.drink");
        registerSoundEvent("nanosaurus.nano_chirp");
        registerSoundEvent("nanosaurus.nano_cry");
        registerSoundEvent("nanosaurus.nano_idle");

        // Geosternbergia
        registerSoundEvent("geosternbergia.geos_call");
        registerSoundEvent("geosternbergia.geos_cry");
        registerSoundEvent("geosternbergia.geos_growl");
        registerSoundEvent("geosternbergia.geos_idle");
        registerSoundEvent("geosternbergia.geos_roar");
        registerSoundEvent("geosternbergia.drink");

        // Spinosaurus
        registerSoundEvent("spinosaurus.spino_cry");
        registerSoundEvent("spinosaurus.spino_growl");
        registerSoundEvent("spinosaurus.spino_idle");
        registerSoundEvent("spinosaurus.spino_roar");
        registerSoundEvent("spinosaurus.drink");
        registerSoundEvent("spinosaurus.stomp");

        // Mamenchisaurus
        registerSoundEvent("mamenchisaurus.mamenchisaurus_call");
        registerSoundEvent("mamenchisaurus.mamenchisaurus_cry");
        registerSoundEvent("mamenchisaurus.mamenchisaurus_growl");
        registerSoundEvent("mamenchisaurus.mamenchisaurus_idle");
        registerSoundEvent("mamenchisaurus.drink");
        registerSoundEvent("mamenchisaurus.sauropod_stomp");

        // These entries belong to no creature section but follow the same rule as every other
        // name: talsavio:flamethrower.flame exists only because this line runs before the registry
        // event.
        registerSoundEvent("flamethrower.flame");
        registerSoundEvent("helicopter_loop");
        // Like car_loop, the bare helicopter_loop and the prefixed helicopter.helicopter_loop are
        // two independent ids, both registered.
        registerSoundEvent("helicopter.helicopter_loop");

    }
}
