/*
 * Tests aquatic mobs in worlds filled with waterlogged blocks through Dinos: Tylosaurus,
 * Elasmosaurus and Anomalocaris staying in and drinking from their water, Tylosaurus dying when
 * stranded, Elasmosaurus part hitboxes passing damage to the body and its speed on land,
 * Anomalocaris draining prey, and Mesolimulus flipping when hit. Several tests give the player the
 * creative ability first. Checks read whether a mob is in water, its health, water level, speed
 * attribute or synced animation name after fixed tick counts.
 */
package net.talsavio.herd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.talsavio.TestWorld;
import net.talsavio.entity.*;
import net.talsavio.init.JLEntities;
import org.junit.jupiter.api.Test;

/** Swimmer jobs: Tylosaurus, Elasmosaurus with its part hitboxes, Anomalocaris and Mesolimulus; drinking in water; swimmers stay in their pool. */
class SwimmerTest {
    @Test
    void tylosaurusCruisesInsideItsPool() {
        TestWorld w = new TestWorld();
        // Water fills a block 15 × 5 × 15 around the spawn.
        Dinos.water(w, -7, 7, 64, 68, -7, 7);
        w.player.m_150110_().f_35937_ = true;
        TylosaurusEntity tylo = Dinos.spawn(w, JLEntities.TYLOSAURUS.get(), 0.5, 65, 0.5);
        // Checked every 20 ticks over 400 ticks, the Tylosaurus must be in water each time and end
        // at full health.
        for (int i = 0; i < 20; i++) {
            w.tick(20);
            assertTrue(tylo.m_20072_(), "left the water at " + tylo.m_20182_());
        }
        assertEquals(tylo.m_21233_(), tylo.m_21223_());
    }

    @Test
    void thirstySwimmersDrinkWhereTheySwim() {
        // Each of the three species gets its own world and starts at water level 1; after 20 ticks
        // in the water it must read 100.
        for (var type : List.of(JLEntities.TYLOSAURUS, JLEntities.ELASMOSAURUS, JLEntities.ANOMALOCARIS)) {
            TestWorld w = new TestWorld();
            Dinos.water(w, -7, 7, 64, 66, -7, 7);
            w.player.m_150110_().f_35937_ = true;
            SimpleDinosaurEntity swimmer = Dinos.spawn(w, type.get(), 0.5, 65, 0.5);
            swimmer.setWaterLevel(1);
            w.tick(20);
            assertEquals(100, swimmer.getWaterLevel(), type.getId().toString());
        }
    }

    @Test
    void anomalocarisAndElasmosaurusStayInTheirPool() {
        TestWorld w = new TestWorld();
        // The pool's banks rise as high as its water surface.
        Dinos.pool(w);
        w.player.m_150110_().f_35937_ = true;
        AnomalocarisEntity anomalo = Dinos.spawn(w, JLEntities.ANOMALOCARIS.get(), -3.5, 64, 0.5);
        ElasmosaurusEntity elasmo = Dinos.spawn(w, JLEntities.ELASMOSAURUS.get(), 3.5, 64, 0.5);
        // Counts consecutive ticks out of water for each swimmer; a tick in water resets the count
        // to 0, and it must stay below 10 through all 600 ticks.
        int anomaloDry = 0, elasmoDry = 0;
        for (int i = 0; i < 600; i++) {
            w.tick(1);
            // Bobbing at the surface takes a swimmer out of the water for a few ticks at most.
            anomaloDry = anomalo.m_20072_() ? 0 : anomaloDry + 1;
            elasmoDry = elasmo.m_20072_() ? 0 : elasmoDry + 1;
            assertTrue(anomaloDry < 10 && elasmoDry < 10, "left the water: " + anomalo.m_20182_() + ", " + elasmo.m_20182_());
        }
    }

    @Test
    void strandedTylosaurusDiesAfterFiveMinutes() {
        TestWorld w = new TestWorld();
        // No water is placed, and the player is moved up to y 90. Five minutes are 6000 ticks, so
        // the Tylosaurus is alive at 5990 and dead by 6010.
        w.player.m_6034_(0.5, 90, 0.5);
        TylosaurusEntity tylo = Dinos.spawn(w, JLEntities.TYLOSAURUS.get(), 0.5, 64, 0.5);
        tylo.m_21557_(true);
        w.tick(5990);
        assertTrue(tylo.m_6084_());
        w.tick(20);
        assertFalse(tylo.m_6084_());
    }

    @Test
    void elasmosaurusPartsPassHitsToTheBody() {
        TestWorld w = new TestWorld();
        Dinos.water(w, -7, 7, 64, 66, -7, 7);
        ElasmosaurusEntity elasmo = Dinos.spawn(w, JLEntities.ELASMOSAURUS.get(), 0.5, 64, 0.5);
        elasmo.m_21557_(true);
        w.tick(1);
        // After one tick exactly two parts are found in a box around the pool.
        List<ElasmosaurusPart> parts = w.level.m_6443_(ElasmosaurusPart.class, new AABB(-8, 60, -8, 9, 70, 9), p -> true);
        assertEquals(2, parts.size());
        // Each part sits more than 1 block from the body, accepts a 5-point hit from the player
        // and passes more than 4 of it on to the body's health.
        for (ElasmosaurusPart part : parts) {
            float before = elasmo.m_21223_();
            assertTrue(part.m_20182_().m_82554_(elasmo.m_20182_()) > 1);
            assertTrue(part.m_6469_(w.level.m_269111_().m_269075_(w.player), 5));
            assertTrue(elasmo.m_21223_() < before - 4);
        }
        // In water the speed attribute is 0.22, and removing the body also removes both parts.
        assertEquals(0.22, elasmo.m_21133_(Attributes.f_22279_), 1e-6);
        elasmo.m_146870_();
        for (ElasmosaurusPart part : parts) assertTrue(part.m_213877_());

        // A second Elasmosaurus spawned on dry ground at (40.5, 64, 40.5) has speed 0.099 after
        // one tick, which is 0.22 × 0.45.
        ElasmosaurusEntity stranded = Dinos.spawn(w, JLEntities.ELASMOSAURUS.get(), 40.5, 64, 40.5);
        w.tick(1);
        assertEquals(0.099, stranded.m_21133_(Attributes.f_22279_), 1e-6);
    }

    @Test
    void anomalocarisLatchesOntoPreyAndDrainsIt() {
        TestWorld w = new TestWorld();
        Dinos.water(w, -7, 7, 64, 66, -7, 7);
        w.player.m_150110_().f_35937_ = true;
        AnomalocarisEntity hunter = Dinos.spawn(w, JLEntities.ANOMALOCARIS.get(), -2.5, 64, 0.5);
        MesolimulusEntity prey = Dinos.spawn(w, JLEntities.MESOLIMULUS.get(), 2.5, 64, 0.5);
        prey.m_21557_(true);
        // The hunter starts at 30 health. Within 100 ticks the Mesolimulus 5 blocks away must die
        // and the hunter's health must rise above 30.
        hunter.m_21153_(30);
        w.tick(100);
        assertFalse(prey.m_6084_());
        assertTrue(hunter.m_21223_() > 30);
    }

    @Test
    void mesolimulusFlipsWhenHitUntilAPlayerRightsIt() {
        TestWorld w = new TestWorld();
        MesolimulusEntity crab = Dinos.spawn(w, JLEntities.MESOLIMULUS.get(), 2.5, 64, 0.5);
        // A 1-point hit starts 'flip', which settles into 'flipped' after 40 ticks with motion at
        // 0. A main-hand interaction by the player starts 'flip_out', and 21 ticks later the
        // animation is 'empty'.
        crab.m_6469_(w.level.m_269111_().m_269075_(w.player), 1);
        assertEquals("flip", crab.getSyncedAnimation());
        w.tick(40);
        assertEquals("flipped", crab.getSyncedAnimation());
        assertEquals(0, crab.m_20184_().m_165925_(), 1e-9);
        crab.m_6096_(w.player, InteractionHand.MAIN_HAND);
        assertEquals("flip_out", crab.getSyncedAnimation());
        w.tick(21);
        assertEquals("empty", crab.getSyncedAnimation());
    }
}
