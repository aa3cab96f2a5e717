/*
 * Calls the static rule helpers directly on spawned creatures instead of waiting for behaviour to
 * play out. DinosaurCombatHelper covers hunting, diet, fleeing and retaliation, the species
 * helpers map items and names, and the noise and sound helpers give scores and volumes.
 * canCarnivoreHunt depends on what is spawned nearby, so spawn order matters: the same pair gives
 * a different answer once ten more raptors or hadrosaurs exist. The last test sends a player hit
 * through a MultiPart entity to reach its parent.
 */
package net.talsavio.creature;

import static net.talsavio.entity.util.DinosaurCombatHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.darkpred.morehitboxes.api.MultiPart;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.entity.*;
import net.talsavio.TestWorld;
import net.talsavio.config.TalsaVioConfig;
import net.talsavio.entity.*;
import net.talsavio.entity.util.*;
import net.talsavio.init.JLEntities;
import net.talsavio.init.JLItems;
import org.junit.jupiter.api.Test;

/** Jobs: diet, hunting and fleeing rules, species conversion and families, player noise, sound falloff, multipart damage. */
class CreatureRulesTest {
    final TestWorld world = new TestWorld();

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        return Arena.spawn(world, type, x, z);
    }

    @Test
    void huntingRulesFollowHungerSpeciesAndHerds() {
        TyrannosaurusrexEntity rex = spawn(JLEntities.TYRANNOSAURUSREX.get(), 0, 0);
        VelociraptorEntity raptor = spawn(JLEntities.VELOCIRAPTOR.get(), 2, 0);
        MeganeuraEntity meganeura = spawn(JLEntities.MEGANEURA.get(), 4, 0);
        BrachiosaurusEntity brachio = spawn(JLEntities.BRACHIOSAURUS.get(), 6, 0);
        GallimimusEntity galli = spawn(JLEntities.GALLIMIMUS.get(), -2, 0);
        CompsognathusEntity compy = spawn(JLEntities.COMPSOGNATHUS.get(), -4, 0);
        // The third argument is the hunter's food level: 70 is the highest value at which the rex
        // still hunts the Gallimimus, and 71 is refused.
        assertTrue(canCarnivoreHunt(rex, galli, 70));
        assertFalse(canCarnivoreHunt(rex, galli, 71));
        // A raptor takes a Triceratops even at 100 food.
        assertTrue(canCarnivoreHunt(raptor, spawn(JLEntities.TRICERATOPS.get(), 0, 4), 100));
        // Against the Brachiosaurus the rex hunts at 50 but not at 90, and a lone raptor refuses
        // even at 0.
        assertTrue(canCarnivoreHunt(rex, brachio, 50));
        assertFalse(canCarnivoreHunt(rex, brachio, 90));
        assertFalse(canCarnivoreHunt(raptor, brachio, 0));
        // Ten raptors in a row at z 3 flip the earlier refusal for the same raptor and
        // Brachiosaurus at food 0.
        for (int i = 0; i < 10; i++) spawn(JLEntities.VELOCIRAPTOR.get(), -6 + i, 3);
        assertTrue(canCarnivoreHunt(raptor, brachio, 0));
        assertTrue(canCarnivoreHunt(meganeura, compy, 70));
        // The Meganeura may take a Compsognathus at 70 but never a Gallimimus, even at 0.
        assertFalse(canCarnivoreHunt(meganeura, galli, 0));
        HadrosaurusEntity hadro = spawn(JLEntities.HADROSAURUS.get(), 0, -4);
        assertTrue(canCarnivoreHunt(raptor, hadro, 100));
        // Ten more hadrosaurs turn the same raptor's yes at 100 food into a no at 0.
        for (int i = 0; i < 10; i++) spawn(JLEntities.HADROSAURUS.get(), -6 + i, -6);
        assertFalse(canCarnivoreHunt(raptor, hadro, 0));
        // With always-hunt on, food 100 no longer blocks either target; finally resets the shared
        // flag.
        TalsaVioConfig.CARNIVORES_ALWAYS_HUNT.set(true);
        try {
            assertTrue(canCarnivoreHunt(rex, galli, 100));
            assertTrue(canCarnivoreHunt(rex, brachio, 100));
        } finally {
            TalsaVioConfig.CARNIVORES_ALWAYS_HUNT.set(false);
        }
        assertEquals(Diet.OMNIVORE, getDiet(galli));
        assertTrue(shouldFleeFrom(galli, raptor));
        assertFalse(shouldFleeFrom(hadro, meganeura));
        // Retaliation is per pair: the Hadrosaurus may strike back at the raptor, and the
        // Gallimimus may not strike back at the Compsognathus.
        assertTrue(canRetaliateAgainst(hadro, raptor));
        assertFalse(canRetaliateAgainst(galli, compy));
        assertFalse(shouldFearTroodon(rex));
    }

    @Test
    void embryosEggsAndFamilies() {
        assertSame(JLItems.VELOCIRAPTOR_FERTILIZED_EGG.get(), SpeciesConversionHelper.fertilizedEggForEmbryo(new ItemStack(JLItems.VELOCIRAPTOR_EMBRYO.get())));
        assertSame(JLItems.TROODON_SPAWN_EGG.get(), SpeciesConversionHelper.hatchedEggForFertilizedEgg(new ItemStack(JLItems.TROODON_FERTILIZED_EGG.get())));
        assertTrue(SpeciesConversionHelper.isEmbryo(new ItemStack(JLItems.TYLOSAURUS_EMBRYO.get())));
        assertTrue(SpeciesConversionHelper.isFossil(new ItemStack(JLItems.REX_FOSSIL.get())));
        // familyFromName takes names with spaces or underscores and mixed case, as these two
        // inputs show.
        assertEquals("tyrannosaur", SpeciesFamilyHelper.familyFromName("Rex Fossil"));
        assertEquals("dromaoesaur", SpeciesFamilyHelper.familyFromName("Dromaeosaurus_Fossil"));
        // One family name can map to several embryos, returned in this order; an unknown name
        // gives an empty array rather than null.
        assertArrayEquals(new Object[] {JLItems.BARYONYX_EMBRYO.get(), JLItems.SUCHOMIMUS_EMBRYO.get()}, SpeciesFamilyHelper.embryosForDnaName("Spinosaur Fossil"));
        assertEquals(0, SpeciesFamilyHelper.embryosForDnaName("amphibian").length);
        assertTrue(SpeciesFamilyHelper.isKnownFamily("Crocodylomorph"));
        // isKnownFamily accepts 'Crocodylomorph' but not 'rex', even though familyFromName maps
        // 'Rex Fossil' to a family.
        assertFalse(SpeciesFamilyHelper.isKnownFamily("rex"));
    }

    @Test
    void playerNoiseAndSoundFalloff() {
        // A player straight from TestWorld makes no audible noise; after m_20334_(0.1, 0, 0) and
        // m_6858_(true) the score must be exactly 7.0.
        assertFalse(PlayerNoiseHelper.isAudibleNoise(world.player));
        world.player.m_20334_(0.1, 0, 0);
        world.player.m_6858_(true);
        assertEquals(7.0, PlayerNoiseHelper.noiseScore(world.player), 1e-9);
        CompsognathusEntity compy = spawn(JLEntities.COMPSOGNATHUS.get(), 10.5, 0.5);
        // The compy stands 10 blocks from the player at (0.5, 0.5); with volume 1.0 and range 20,
        // half the range away must give a quarter of the volume, 0.25.
        assertEquals(0.25F, AnimationSoundHelper.distanceAttenuatedVolume(compy, 1.0F, 20), 1e-6);
    }

    /**
     * A minimal hitbox part: an ItemEntity at the parent's x and z and at y 68, whose getParent
     * returns the Brachiosaurus so hits on it reach the parent.
     */
    static class Part extends ItemEntity implements MultiPart<BrachiosaurusEntity> {
        final BrachiosaurusEntity parent;

        Part(BrachiosaurusEntity parent) {
            super(parent.m_9236_(), parent.m_20185_(), 68, parent.m_20189_(), new ItemStack(Items.f_42579_));
            this.parent = parent;
        }

        public BrachiosaurusEntity getParent() {
            return parent;
        }
    }

    @Test
    void hitsOnAHitboxPartHurtTheParentEachTime() {
        world.player.m_150110_().f_35937_ = true;
        BrachiosaurusEntity brachio = spawn(JLEntities.BRACHIOSAURUS.get(), 4.5, 0.5);
        Part neck = new Part(brachio);
        // Two hits back to back: the first must lower the parent's m_21223_ and the second must
        // lower it again, so consecutive hits through a part both land.
        world.player.m_5706_(neck);
        float once = brachio.m_21223_();
        world.player.m_5706_(neck);
        assertTrue(once < brachio.m_21233_());
        assertTrue(brachio.m_21223_() < once);
    }
}
