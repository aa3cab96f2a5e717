/*
 * Maps fossil, DNA and similar item names to species families, and families to embryo items, using
 * fixed family tables kept in this class. A raw name is first normalized (trimmed, lower-cased,
 * spaces to underscores, known item suffixes removed), then resolved to a family by
 * familyFromName, then turned into embryos by embryosForFamily. The family arrays are shared
 * static state: the accessors hand out the arrays themselves, and the lookup loops depend on their
 * order. Fossil checks compare a stack against a fresh list of fossil items built on each call.
 */
package net.talsavio.entity.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.talsavio.init.JLItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class SpeciesFamilyHelper {
    /**
     * Land families in the order familyFromName searches them; the first family contained in the
     * input wins. Every entry with a case in embryosForFamily adds its embryos to allEmbryos, and
     * entries without one add nothing.
     */
    private static final String[] LAND_FAMILIES = {
            "amphibian", "abelisaur", "allosaur", "ankylosaur", "brachiosaur",
            "coelophysid", "coelurid", "compsognathid", "dilophosaur", "diplodocid",
            "dromaoesaur", "gorgonops", "hadrosaur", "herrerasaur", "hypsilophodontid",
            "insect", "ornithomimid", "pachycephalosaur", "parareptile", "pelycosaur",
            "pterosaur", "spinosaurid", "stegosaur", "thescelosaur", "titanosaur",
            "troodontid", "tyrannosaur", "ceratopsid", "crocodylomorph"
    };
    /**
     * Same names as LAND_FAMILIES, less the non-dinosaur groups (amphibian, gorgonops, insect,
     * parareptile, pelycosaur, pterosaur, crocodylomorph); nothing in this class reads it except
     * its accessor.
     */
    private static final String[] AMBER_DINOSAUR_FAMILIES = {
            "abelisaur", "allosaur", "ankylosaur", "brachiosaur", "coelophysid",
            "compsognathid", "coelurid", "dilophosaur", "diplodocid", "dromaoesaur",
            "hadrosaur", "herrerasaur", "hypsilophodontid", "ornithomimid",
            "pachycephalosaur", "spinosaurid", "stegosaur", "thescelosaur",
            "titanosaur", "troodontid", "tyrannosaur", "ceratopsid"
    };
    private static final String[] MARINE_FAMILIES = {
            "ichthyosaur", "plesiosaur", "horseshoe_crab", "mosasaur", "marine_invertebrate"
    };

    private SpeciesFamilyHelper() {
    }

    /**
     * Builds a new array and calls get() on every item holder each time, so callers that check
     * many stacks pay for that rebuild on each call.
     */
    public static Item[] allFossils() {
        return new Item[] {
                JLItems.AMPHIBIAN_FOSSIL.get(),
                JLItems.ABELISAUR_FOSSIL.get(),
                JLItems.ALLOSAURUS_FOSSIL.get(),
                JLItems.ANKYLOSAUR_FOSSIL.get(),
                JLItems.BRACHIOSAUR_FOSSIL.get(),
                JLItems.COELOPHYSID_FOSSIL.get(),
                JLItems.COELURID_FOSSIL.get(),
                JLItems.COMPSOGNATHID_FOSSIL.get(),
                JLItems.DILOPHOSAUR_FOSSIL.get(),
                JLItems.DIPLODOCID_FOSSIL.get(),
                JLItems.DROMAEOSAURUS_FOSSIL.get(),
                JLItems.GORGONOPS_FOSSIL.get(),
                JLItems.HADROSAUR_FOSSIL.get(),
                JLItems.HERRERASAURUS_FOSSIL.get(),
                JLItems.HORSESHOE_CRAB_FOSSIL.get(),
                JLItems.HYPSILOPHODONTID_FOSSIL.get(),
                JLItems.ICHTHYOSAUR_FOSSIL.get(),
                JLItems.INSECT_FOSSIL.get(),
                JLItems.MARINE_INVERTEBRATE_FOSSIL.get(),
                JLItems.MOSASAUR_FOSSIL.get(),
                JLItems.ORNITHOMIMID_FOSSIL.get(),
                JLItems.PACHYCEPHALOSAUR_FOSSIL.get(),
                JLItems.PARAREPTILE_FOSSIL.get(),
                JLItems.PELYCOSAUR_FOSSIL.get(),
                JLItems.PLESIOSAUR_FOSSIL.get(),
                JLItems.PTEROSAUR_FOSSIL.get(),
                JLItems.REX_FOSSIL.get(),
                JLItems.SPINOSAUR_FOSSIL.get(),
                JLItems.STEGOSAUR_FOSSIL.get(),
                JLItems.THESCELOSAUR_FOSSIL.get(),
                JLItems.TITANOSAUR_FOSSIL.get(),
                JLItems.TRIKE_FOSSIL.get(),
                JLItems.TROODONTID_FOSSIL.get()
        };
    }

    /**
     * Linear scan that returns true on the first fossil the stack.m_150930_ check accepts, and
     * false when none does.
     */
    public static boolean isFossil(ItemStack stack) {
        for (Item fossil : allFossils()) {
            if (stack.m_150930_(fossil)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the internal array rather than a copy, so a caller that writes into it changes the
     * lookup order and results for all later calls.
     */
    public static String[] landFamilies() {
        return LAND_FAMILIES;
    }

    public static String[] amberDinosaurFamilies() {
        return AMBER_DINOSAUR_FAMILIES;
    }

    public static String[] marineFamilies() {
        return MARINE_FAMILIES;
    }

    /**
     * For example "Triceratops Complete DNA" normalizes to "triceratops", resolves to
     * "ceratopsid", and yields three embryos.
     */
    public static Item[] embryosForDnaName(String rawName) {
        String family = familyFromName(rawName);
        return embryosForFamily(family);
    }

    /**
     * The key is normalized again, so both raw item names and resolved families are accepted. An
     * unknown or null family, and known families with no case (amphibian, parareptile,
     * ichthyosaur), get an empty array rather than null.
     */
    public static Item[] embryosForFamily(String family) {
        return switch (normalizeFamily(family)) {
            case "abelisaur" -> items(JLItems.CHAMELEON_CARNOTAURUS_EMBRYO.get());
            case "allosaur" -> items(JLItems.METRIACANTHOSAURUS_EMBRYO.get());
            case "brachiosaur" -> items(JLItems.BRACHIOSAURUS_EMBRYO.get());
            case "compsognathid" -> items(JLItems.COMPSOGNATHUS_EMBRYO.get());
            case "coelophysid" -> items(JLItems.SEGISAURUS_EMBRYO.get());
            case "coelurid" -> items(JLItems.COELURUS_EMBRYO.get());
            case "crocodylomorph" -> items(JLItems.BAURUSUCHUS_EMBRYO.get());
            case "dilophosaur" -> items(JLItems.DILOPHOSAURUS_EMBRYO.get());
            // Two families share one embryo, so that embryo appears twice in allEmbryos.
            case "diplodocid", "titanosaur" -> items(JLItems.APATOSAURUS_EMBRYO.get());
            case "dromaoesaur" -> items(JLItems.VELOCIRAPTOR_EMBRYO.get());
            case "gorgonops" -> items(JLItems.INOSTRANCEVIA_EMBRYO.get());
            case "hadrosaur" -> items(JLItems.PARASAUROLOPHUS_EMBRYO.get(), JLItems.HADROSAURUS_EMBRYO.get(),
                    JLItems.MAIASAURA_EMBRYO.get());
            case "herrerasaur" -> items(JLItems.HERRERASAURUS_EMBRYO.get());
            case "hypsilophodontid" -> items(JLItems.LEAELLYNASAURA_EMBRYO.get(), JLItems.NANOSAURUS_EMBRYO.get());
            case "insect" -> items(JLItems.MEGANEURA_EMBRYO.get());
            case "ornithomimid" -> items(JLItems.GALLIMIMUS_EMBRYO.get());
            case "pachycephalosaur" -> items(JLItems.STYGIMOLOCH_EMBRYO.get());
            case "pelycosaur" -> items(JLItems.DIMETRODON_EMBRYO.get());
            case "pterosaur" -> items(JLItems.CEARADACTYLUS_EMBRYO.get(), JLItems.PTERANODON_EMBRYO.get(),
                    JLItems.GEOSTERNBERGIA_EMBRYO.get());
            case "spinosaurid" -> items(JLItems.BARYONYX_EMBRYO.get(), JLItems.SUCHOMIMUS_EMBRYO.get());
            case "stegosaur" -> items(JLItems.STEGOSAURUS_EMBRYO.get());
            case "thescelosaur" -> items(JLItems.ORODROMEUS_EMBRYO.get());
            case "troodontid" -> items(JLItems.TROODON_EMBRYO.get());
            case "tyrannosaur" -> items(JLItems.TYRANNOSAURUSREX_EMBRYO.get(), JLItems.PROCERATOSAURUS_EMBRYO.get());
            case "ceratopsid" -> items(JLItems.TRICERATOPS_EMBRYO.get(), JLItems.MICROCERATUS_EMBRYO.get(),
                    JLItems.STYRACOSAURUS_EMBRYO.get());
            case "ankylosaur" -> items(JLItems.EUOPLOCEPHALUS_EMBRYO.get());
            case "horseshoe_crab" -> items(JLItems.MESOLIMULUS_EMBRYO.get());
            case "marine_invertebrate" -> items(JLItems.ANOMALOCARIS_EMBRYO.get());
            case "mosasaur" -> items(JLItems.TYLOSAURUS_EMBRYO.get());
            case "plesiosaur" -> items(JLItems.ELASMOSAURUS_EMBRYO.get());
            default -> items();
        };
    }

    /**
     * Concatenates embryos in table order, land before marine, without removing duplicates.
     */
    private static Item[] allEmbryos() {
        List<Item> items = new ArrayList<>();
        for (String family : LAND_FAMILIES) {
            for (Item item : embryosForFamily(family)) {
                items.add(item);
            }
        }
        for (String family : MARINE_FAMILIES) {
            for (Item item : embryosForFamily(family)) {
                items.add(item);
            }
        }
        return items.toArray(Item[]::new);
    }

    /**
     * Alias checks must run before the table loops because some spellings contain no table entry,
     * e.g. "spinosaurus" does not contain "spinosaurid". Example: "Rex Fossil" → "rex" →
     * "tyrannosaur". When nothing matches, the normalized input itself is returned, which
     * embryosForFamily then maps to an empty array.
     */
    public static String familyFromName(String rawName) {
        String normalized = normalizeFamily(rawName);
        // Species names and spelling variants first, then any family name contained in the input
        if (normalized.contains("rex") || normalized.contains("tyrannosaurus")) {
            return "tyrannosaur";
        }
        if (normalized.contains("trike") || normalized.contains("triceratops")) {
            return "ceratopsid";
        }
        if (normalized.contains("allosaurus")) {
            return "allosaur";
        }
        if (normalized.contains("compsognatid")) {
            return "compsognathid";
        }
        if (normalized.contains("dromaoesaurus") || normalized.contains("dromaeosaur")) {
            return "dromaoesaur";
        }
        if (normalized.contains("spinosaur")) {
            return "spinosaurid";
        }
        if (normalized.contains("hypsiloph")) {
            return "hypsilophodontid";
        }
        if (normalized.contains("marine_invertebrate") || normalized.contains("anomalocaris")) {
            return "marine_invertebrate";
        }
        if (normalized.contains("troodon")) {
            return "troodontid";
        }
        if (normalized.contains("thescleosaur") || normalized.contains("thescelosaurid")) {
            return "thescelosaur";
        }
        for (String family : LAND_FAMILIES) {
            if (normalized.contains(family)) {
                return family;
            }
        }
        for (String family : MARINE_FAMILIES) {
            if (normalized.contains(family)) {
                return family;
            }
        }
        return normalized;
    }

    /**
     * Spaces become underscores before the suffixes are stripped, so "Allosaurus Fossil" becomes
     * "allosaurus_fossil" and then "allosaurus". Null gives "", which matches no family.
     */
    public static String normalizeFamily(String raw) {
        return raw == null
                ? ""
                : raw.trim()
                        .toLowerCase(Locale.ROOT)
                        .replace(' ', '_')
                        .replace("_complete_dna", "")
                        .replace("_impure_blood", "")
                        .replace("_full_pipet", "")
                        .replace("_full_syringe", "")
                        .replace("_fossil", "");
    }

    /**
     * Needs an exact match after normalization and does no alias resolution: "ceratopsid_fossil"
     * is known, but "trike" is not.
     */
    public static boolean isKnownFamily(String family) {
        String normalized = normalizeFamily(family);
        for (String candidate : LAND_FAMILIES) {
            if (candidate.equals(normalized)) {
                return true;
            }
        }
        for (String candidate : MARINE_FAMILIES) {
            if (candidate.equals(normalized)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Varargs helper: the argument array itself is the result, and with no arguments it is an
     * empty array.
     */
    private static Item[] items(Item... items) {
        return items;
    }

}
