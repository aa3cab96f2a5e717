/*
 * Maps a species' item at one breeding stage to its item at the next stage: an embryo stack to its
 * fertilized-egg item, and a fertilized-egg stack to its spawn-egg item. Both lookups are chains
 * of if statements. Each test passes the stack to m_150930_ with one JLItems entry per species,
 * and the chain returns the paired entry from the first test that passes, else null. isEmbryo
 * builds on the embryo lookup, and isFossil hands off to SpeciesFamilyHelper. The class holds no
 * state, so its methods can be called in any order.
 */
package net.talsavio.entity.util;

import net.talsavio.init.JLItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Final and holding only static methods, so it serves as a namespace for stage checks and
 * conversions.
 */
public final class SpeciesConversionHelper {
   /**
    * Private constructor so no instance can be made; every member is reached statically.
    */
   private SpeciesConversionHelper() { }

   /**
    * Forwards unchanged to SpeciesFamilyHelper.isFossil, so the fossil rules live in that class,
    * not here.
    */
   public static boolean isFossil(final ItemStack stack) { return SpeciesFamilyHelper.isFossil(stack); }

   /** Returns the fertilized-egg item for this embryo stack, or null if it has none. */
   public static Item fertilizedEggForEmbryo(final ItemStack stack) {
      // The stack is dereferenced at once, so a null stack throws NullPointerException rather than
      // returning null. Each line pairs one species' _EMBRYO entry with its _FERTILIZED_EGG entry,
      // and the JLItems entries are fetched through get() on every call, not cached here. The
      // chain stops at the first passing m_150930_ test: for a Triceratops embryo, two checks run
      // and TRICERATOPS_FERTILIZED_EGG is returned. A new species needs a line here and a matching
      // line in hatchedEggForFertilizedEgg.
      if (stack.m_150930_(JLItems.TYRANNOSAURUSREX_EMBRYO.get())) return JLItems.TYRANNOSAURUSREX_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.TRICERATOPS_EMBRYO.get())) return JLItems.TRICERATOPS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.BRACHIOSAURUS_EMBRYO.get())) return JLItems.BRACHIOSAURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.DILOPHOSAURUS_EMBRYO.get())) return JLItems.DILOPHOSAURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.PARASAUROLOPHUS_EMBRYO.get())) return JLItems.PARASAUROLOPHUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.GALLIMIMUS_EMBRYO.get())) return JLItems.GALLIMIMUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.CEARADACTYLUS_EMBRYO.get())) return JLItems.CEARADACTYLUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.VELOCIRAPTOR_EMBRYO.get())) return JLItems.VELOCIRAPTOR_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.HERRERASAURUS_EMBRYO.get())) return JLItems.HERRERASAURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.STEGOSAURUS_EMBRYO.get())) return JLItems.STEGOSAURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.MEGANEURA_EMBRYO.get())) return JLItems.MEGANEURA_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.ORODROMEUS_EMBRYO.get())) return JLItems.ORODROMEUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.COMPSOGNATHUS_EMBRYO.get())) return JLItems.COMPSOGNATHUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.APATOSAURUS_EMBRYO.get())) return JLItems.APATOSAURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.METRIACANTHOSAURUS_EMBRYO.get())) return JLItems.METRIACANTHOSAURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.BARYONYX_EMBRYO.get())) return JLItems.BARYONYX_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.PROCERATOSAURUS_EMBRYO.get())) return JLItems.PROCERATOSAURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.EUOPLOCEPHALUS_EMBRYO.get())) return JLItems.EUOPLOCEPHALUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.MAIASAURA_EMBRYO.get())) return JLItems.MAIASAURA_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.SEGISAURUS_EMBRYO.get())) return JLItems.SEGISAURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.MICROCERATUS_EMBRYO.get())) return JLItems.MICROCERATUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.MESOLIMULUS_EMBRYO.get())) return JLItems.MESOLIMULUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.HADROSAURUS_EMBRYO.get())) return JLItems.HADROSAURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.BAURUSUCHUS_EMBRYO.get())) return JLItems.BAURUSUCHUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.STYRACOSAURUS_EMBRYO.get())) return JLItems.STYRACOSAURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.CHAMELEON_CARNOTAURUS_EMBRYO.get())) return JLItems.CHAMELEON_CARNOTAURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.INOSTRANCEVIA_EMBRYO.get())) return JLItems.INOSTRANCEVIA_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.DIMETRODON_EMBRYO.get())) return JLItems.DIMETRODON_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.COELURUS_EMBRYO.get())) return JLItems.COELURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.SUCHOMIMUS_EMBRYO.get())) return JLItems.SUCHOMIMUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.LEAELLYNASAURA_EMBRYO.get())) return JLItems.LEAELLYNASAURA_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.ANOMALOCARIS_EMBRYO.get())) return JLItems.ANOMALOCARIS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.TROODON_EMBRYO.get())) return JLItems.TROODON_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.NANOSAURUS_EMBRYO.get())) return JLItems.NANOSAURUS_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.STYGIMOLOCH_EMBRYO.get())) return JLItems.STYGIMOLOCH_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.PTERANODON_EMBRYO.get())) return JLItems.PTERANODON_FERTILIZED_EGG.get();
      if (stack.m_150930_(JLItems.GEOSTERNBERGIA_EMBRYO.get())) return JLItems.GEOSTERNBERGIA_FERTILIZED_EGG.get();
      // Reached when none of the 37 embryo entries above passes, which includes TYLOSAURUS_EMBRYO
      // since it has no line here; callers must treat null as no conversion.
      return null;
   }

   /** Returns the spawn-egg item for this fertilized-egg stack, or null if it has none. */
   public static Item hatchedEggForFertilizedEgg(final ItemStack stack) {
      // Same first-match chain as the embryo lookup, one stage later, pairing each _FERTILIZED_EGG
      // entry with its _SPAWN_EGG entry. The chain has 38 entries, one more than the embryo chain,
      // because of the Elasmosaurus line.
      if (stack.m_150930_(JLItems.TYRANNOSAURUSREX_FERTILIZED_EGG.get())) return JLItems.TYRANNOSAURUSREX_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.TRICERATOPS_FERTILIZED_EGG.get())) return JLItems.TRICERATOPS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.BRACHIOSAURUS_FERTILIZED_EGG.get())) return JLItems.BRACHIOSAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.DILOPHOSAURUS_FERTILIZED_EGG.get())) return JLItems.DILOPHOSAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.PARASAUROLOPHUS_FERTILIZED_EGG.get())) return JLItems.PARASAUROLOPHUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.GALLIMIMUS_FERTILIZED_EGG.get())) return JLItems.GALLIMIMUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.CEARADACTYLUS_FERTILIZED_EGG.get())) return JLItems.CEARADACTYLUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.VELOCIRAPTOR_FERTILIZED_EGG.get())) return JLItems.VELOCIRAPTOR_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.HERRERASAURUS_FERTILIZED_EGG.get())) return JLItems.HERRERASAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.STEGOSAURUS_FERTILIZED_EGG.get())) return JLItems.STEGOSAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.MEGANEURA_FERTILIZED_EGG.get())) return JLItems.MEGANEURA_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.ORODROMEUS_FERTILIZED_EGG.get())) return JLItems.ORODROMEUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.COMPSOGNATHUS_FERTILIZED_EGG.get())) return JLItems.COMPSOGNATHUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.APATOSAURUS_FERTILIZED_EGG.get())) return JLItems.APATOSAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.METRIACANTHOSAURUS_FERTILIZED_EGG.get())) return JLItems.METRIACANTHOSAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.BARYONYX_FERTILIZED_EGG.get())) return JLItems.BARYONYX_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.PROCERATOSAURUS_FERTILIZED_EGG.get())) return JLItems.PROCERATOSAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.EUOPLOCEPHALUS_FERTILIZED_EGG.get())) return JLItems.EUOPLOCEPHALUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.MAIASAURA_FERTILIZED_EGG.get())) return JLItems.MAIASAURA_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.SEGISAURUS_FERTILIZED_EGG.get())) return JLItems.SEGISAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.MICROCERATUS_FERTILIZED_EGG.get())) return JLItems.MICROCERATUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.MESOLIMULUS_FERTILIZED_EGG.get())) return JLItems.MESOLIMULUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.HADROSAURUS_FERTILIZED_EGG.get())) return JLItems.HADROSAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.BAURUSUCHUS_FERTILIZED_EGG.get())) return JLItems.BAURUSUCHUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.STYRACOSAURUS_FERTILIZED_EGG.get())) return JLItems.STYRACOSAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.CHAMELEON_CARNOTAURUS_FERTILIZED_EGG.get())) return JLItems.CHAMELEON_CARNOTAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.INOSTRANCEVIA_FERTILIZED_EGG.get())) return JLItems.INOSTRANCEVIA_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.DIMETRODON_FERTILIZED_EGG.get())) return JLItems.DIMETRODON_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.COELURUS_FERTILIZED_EGG.get())) return JLItems.COELURUS_SPAWN_EGG.get();
      // ELASMOSAURUS appears only in this chain, so its fertilized egg converts to a spawn egg
      // even though no embryo in fertilizedEggForEmbryo produces that fertilized egg.
      if (stack.m_150930_(JLItems.ELASMOSAURUS_FERTILIZED_EGG.get())) return JLItems.ELASMOSAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.SUCHOMIMUS_FERTILIZED_EGG.get())) return JLItems.SUCHOMIMUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.LEAELLYNASAURA_FERTILIZED_EGG.get())) return JLItems.LEAELLYNASAURA_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.ANOMALOCARIS_FERTILIZED_EGG.get())) return JLItems.ANOMALOCARIS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.TROODON_FERTILIZED_EGG.get())) return JLItems.TROODON_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.NANOSAURUS_FERTILIZED_EGG.get())) return JLItems.NANOSAURUS_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.STYGIMOLOCH_FERTILIZED_EGG.get())) return JLItems.STYGIMOLOCH_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.PTERANODON_FERTILIZED_EGG.get())) return JLItems.PTERANODON_SPAWN_EGG.get();
      if (stack.m_150930_(JLItems.GEOSTERNBERGIA_FERTILIZED_EGG.get())) return JLItems.GEOSTERNBERGIA_SPAWN_EGG.get();
      // Null when no fertilized-egg entry passes, so callers must check the result before using it
      // as an item.
      return null;
   }

   /**
    * Accepts every stack the embryo lookup converts, plus TYLOSAURUS_EMBRYO, which that lookup has
    * no line for; a true result therefore does not promise a non-null fertilizedEggForEmbryo.
    */
   public static boolean isEmbryo(final ItemStack stack) {
      // The lookup runs first and || short-circuits: a T. rex embryo is settled after one check,
      // while a Tylosaurus embryo runs through all 37 checks, gets null, and only then reaches the
      // extra test.
      return fertilizedEggForEmbryo(stack) != null || stack.m_150930_(JLItems.TYLOSAURUS_EMBRYO.get());
   }
}
