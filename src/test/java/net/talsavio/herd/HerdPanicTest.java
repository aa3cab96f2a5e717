/*
 * Tests herd panic on a dirt floor of radius 40. A Velociraptor near three Parasaurolophus sends
 * them fleeing together, and they calm down once it is removed; Nanosaurus panics at a
 * Velociraptor but not at a nearer Triceratops. Each check reads isPanicking, sprint state,
 * position or getFleeDirection after a fixed number of ticks.
 */
package net.talsavio.herd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.entity.Mob;
import net.talsavio.TestWorld;
import net.talsavio.entity.*;
import net.talsavio.init.JLEntities;
import org.junit.jupiter.api.Test;

/** Herd panic jobs: Parasaurolophus and Nanosaurus herds flee predators through PredatorPanicGoal and calm down after. */
class HerdPanicTest {
    @Test
    void parasaurHerdFleesRaptorTogetherAndCalmsDown() {
        TestWorld w = new TestWorld();
        Dinos.floor(w, 40);
        // The raptor sits at x -8.5, west of the herd lined up along z at x 0.5.
        VelociraptorEntity raptor = Dinos.spawn(w, JLEntities.VELOCIRAPTOR.get(), -8.5, 64, 0.5);
        raptor.m_21557_(true);
        List<ParasaurolophusEntity> herd = List.of(
                Dinos.spawn(w, JLEntities.PARASAUROLOPHUS.get(), 0.5, 64, -3.5),
                Dinos.spawn(w, JLEntities.PARASAUROLOPHUS.get(), 0.5, 64, 0.5),
                Dinos.spawn(w, JLEntities.PARASAUROLOPHUS.get(), 0.5, 64, 4.5));
        // Two ticks are enough for all three to panic and sprint.
        w.tick(2);
        for (ParasaurolophusEntity p : herd) {
            assertTrue(p.isPanicking());
            assertTrue(p.m_20142_());
        }
        // At 80 ticks each one must be past x 6, away from the raptor, and every pair's flee
        // directions must compare above 0.9, otherwise the herd's headings have split.
        w.tick(78);
        for (ParasaurolophusEntity p : herd) {
            assertTrue(p.m_20185_() > 6, "fled to " + p.m_20182_());
            for (ParasaurolophusEntity q : herd)
                assertTrue(p.getFleeDirection().m_82526_(q.getFleeDirection()) > 0.9, "herd headings diverge");
        }
        // After the raptor is removed, 120 ticks end both panic and sprinting.
        raptor.m_146870_();
        w.tick(120);
        for (ParasaurolophusEntity p : herd) {
            assertFalse(p.isPanicking());
            assertFalse(p.m_20142_());
        }
    }

    @Test
    void nanosaurusPanicsOnlyAtPredatorsInRange() {
        TestWorld w = new TestWorld();
        Dinos.floor(w, 40);
        // The Triceratops is 4 blocks from one Nanosaurus and the Velociraptor 14 blocks from the
        // other.
        NanosaurusEntity nearTrike = Dinos.spawn(w, JLEntities.NANOSAURUS.get(), -20.5, 64, 0.5);
        Mob trike = Dinos.spawn(w, JLEntities.TRICERATOPS.get(), -24.5, 64, 0.5);
        NanosaurusEntity nearRaptor = Dinos.spawn(w, JLEntities.NANOSAURUS.get(), 20.5, 64, 0.5);
        Mob raptor = Dinos.spawn(w, JLEntities.VELOCIRAPTOR.get(), 6.5, 64, 0.5);
        trike.m_21557_(true);
        raptor.m_21557_(true);
        w.tick(2);
        // Only the raptor causes panic, even though it is further away, and its prey flees toward
        // +x, away from x 6.5.
        assertFalse(nearTrike.isPanicking());
        assertTrue(nearRaptor.isPanicking());
        assertTrue(nearRaptor.getFleeDirection().f_82479_ > 0);
    }
}
