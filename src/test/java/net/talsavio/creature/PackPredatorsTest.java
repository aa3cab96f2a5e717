/*
 * Spawns predator packs in a pen that Arena.pen builds on a fresh TestWorld, then ticks the world
 * until each species shows its pack or solo behavior toward world.player or toward other animals.
 * Under JUnit's default per-method lifecycle each test gets a new instance, so the world and the
 * pen are rebuilt for every test. The pack helper lines members up along z at one x, two blocks
 * apart. Many tests poll one tick at a time up to a cap and assert afterwards, so a behavior that
 * never happens fails at the cap instead of hanging.
 */
package net.talsavio.creature;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.entity.*;
import net.talsavio.TestWorld;
import net.talsavio.entity.*;
import net.talsavio.block.WaterloggableFlowerBlock;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLEntities;
import org.junit.jupiter.api.Test;

/** Jobs: Compsognathus, Proceratosaurus, Herrerasaurus, Inostrancevia, Carnotaurus, Metriacanthosaurus, Spinosaurus, Baryonyx, Suchomimus. */
class PackPredatorsTest {
    final TestWorld world = new TestWorld();

    PackPredatorsTest() {
        Arena.pen(world, 10, 2);
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        return Arena.spawn(world, type, x, z);
    }

    <T extends Entity> List<T> pack(EntityType<T> type, int size, double x) {
        List<T> pack = new ArrayList<>();
        // Member i stands at z = -4.5 + 2i, so a pack of three sits at z -4.5, -2.5 and -0.5 and a
        // pack of five reaches z 3.5.
        for (int i = 0; i < size; i++) pack.add(spawn(type, x, -4.5 + 2 * i));
        return pack;
    }

    @Test
    void compsognathusPackOfThreeHuntsALonePlayerButTwoDoNot() {
        List<CompsognathusEntity> compies = pack(JLEntities.COMPSOGNATHUS.get(), 2, 6.5);
        world.tick(40);
        assertTrue(compies.stream().allMatch(c -> c.m_5448_() == null));
        // The third compy is spawned at the first member's own x and z, so only the head count
        // changes between the two checks, not the layout.
        compies.add(spawn(JLEntities.COMPSOGNATHUS.get(), compies.get(0).m_20185_(), compies.get(0).m_20189_()));
        // Advances one tick at a time for at most 200 ticks and stops as soon as any member's
        // m_5448_ is world.player.
        for (int i = 0; i < 200 && compies.stream().noneMatch(c -> c.m_5448_() == world.player); i++) world.tick(1);
        assertTrue(compies.stream().anyMatch(c -> c.m_5448_() == world.player));
    }

    @Test
    void compsognathusPackBitesThePlayerOnceItHasStalkedEnough() {
        pack(JLEntities.COMPSOGNATHUS.get(), 3, 6.5);
        // Ticks until the player's m_21223_ leaves 20, the starting value this test assumes, or
        // until 300 ticks pass.
        for (int i = 0; i < 300 && world.player.m_21223_() == 20; i++) world.tick(1);
        assertTrue(world.player.m_21223_() < 20);
    }

    @Test
    void proceratosaurusPackOfFiveTargetsOnlyAWoundedPlayer() {
        List<ProceratosaurusEntity> procs = pack(JLEntities.PROCERATOSAURUS.get(), 5, 6.5);
        world.tick(40);
        assertTrue(procs.stream().allMatch(p -> p.m_5448_() == null));
        // Removing one member leaves four, and m_21153_(9) changes the player as well; 40 more
        // ticks must still leave every m_5448_ null.
        procs.get(0).m_142687_(Entity.RemovalReason.DISCARDED);
        world.player.m_21153_(9);
        world.tick(40);
        assertTrue(procs.stream().allMatch(p -> p.m_5448_() == null));
        // The replacement stands at z -6.5, past the removed member's old spot at -4.5, which
        // brings the pack back to five; after 60 ticks m_21223_ must be below the 9 set above.
        spawn(JLEntities.PROCERATOSAURUS.get(), 6.5, -6.5);
        world.tick(60);
        assertTrue(world.player.m_21223_() < 9);
    }

    @Test
    void loneProceratosaurusFleesFromWhoeverHitsIt() {
        ProceratosaurusEntity procera = spawn(JLEntities.PROCERATOSAURUS.get(), 3.5, 0.5);
        world.tick(5);
        // After 5 settling ticks the player calls m_5706_ on the lone animal; 20 ticks later its
        // m_5448_ must be null and it must be more than 5 blocks away by straight-line distance.
        world.player.m_5706_(procera);
        world.tick(20);
        assertNull(procera.m_5448_());
        assertTrue(procera.m_20270_(world.player) > 5, "procera at " + procera.m_20182_());
    }

    @Test
    void herrerasaurusPackJoinsTheFightOfAMemberThatWasHit() {
        List<HerrerasaurusEntity> herreras = pack(JLEntities.HERRERASAURUS.get(), 2, 5.5);
        world.tick(5);
        assertNull(herreras.get(1).m_5448_());
        // Only the first member is hit, yet the second, which had no m_5448_ after 5 ticks, must
        // report world.player just 2 ticks later.
        world.player.m_5706_(herreras.get(0));
        world.tick(2);
        assertSame(world.player, herreras.get(1).m_5448_());
    }

    @Test
    void inostranceviaSensesThePlayerAndLeapsAtIt() {
        InostranceviaEntity ino = spawn(JLEntities.INOSTRANCEVIA.get(), 7.5, 0.5);
        boolean leapt = false;
        // Reads the synced animation every tick for up to 60 ticks and stops at the first "jump",
        // so the check sees the animation on the tick it shows.
        for (int i = 0; i < 60 && !leapt; i++) {
            world.tick(1);
            leapt = "jump".equals(ino.getSyncedAnimation());
        }
        assertTrue(leapt);
        assertSame(world.player, ino.m_5448_());
    }

    @Test
    void carnotaurusKeepsItsSexAndCamouflageAndDropsCoverWhenHit() {
        ChameleonCarnotaurusEntity carno = spawn(JLEntities.CHAMELEON_CARNOTAURUS.get(), 5.5, 0.5);
        carno.setMale(true);
        carno.setCamouflaged(true);
        // The value 58 is checked before and after the m_20240_/m_20258_ round trip into a new
        // entity of the same type, along with the male and camouflaged flags.
        assertEquals(58, carno.m_21233_());
        ChameleonCarnotaurusEntity copy = JLEntities.CHAMELEON_CARNOTAURUS.get().m_20615_(world.level);
        copy.m_20258_(carno.m_20240_(new CompoundTag()));
        assertTrue(copy.isMale() && copy.isCamouflaged());
        assertEquals(58, copy.m_21233_());
        world.tick(5);
        world.player.m_5706_(carno);
        assertFalse(carno.isCamouflaged());
        assertSame(world.player, carno.m_5448_());
        // Setting dayTime to 18000 and ticking once checks that the changed time does not bring
        // camouflage back after the hit.
        world.level.dayTime = 18000;
        world.tick(1);
        assertFalse(carno.isCamouflaged());
    }

    @Test
    void metriacanthosaurusLatchesOntoThePlayerItBites() {
        MetriacanthosaurusEntity metria = spawn(JLEntities.METRIACANTHOSAURUS.get(), 5.5, 0.5);
        // i++ < 100 caps the wait at 100 ticks; the loop ends as soon as the player's m_21223_
        // differs from m_21233_.
        int i = 0;
        while (i++ < 100 && world.player.m_21223_() == world.player.m_21233_()) world.tick(1);
        assertEquals("attack", metria.getSyncedAnimation());
        world.tick(5);
        assertTrue(metria.m_21573_().m_26571_());
        // m_20184_ is the player's motion vector, so its x part must point toward positive x.
        assertTrue(world.player.m_20184_().f_82479_ > 0);
    }

    @Test
    void spinosaurusFightsTheRexAndTheBaryonyxFleesIt() {
        world.player.m_150110_().f_35937_ = true;
        TyrannosaurusrexEntity rex = spawn(JLEntities.TYRANNOSAURUSREX.get(), 4.5, 0.5);
        rex.m_21557_(true);
        SpinosaurusEntity spino = spawn(JLEntities.SPINOSAURUS.get(), -3.5, 0.5);
        BaryonyxEntity bary = spawn(JLEntities.BARYONYX.get(), -1.5, 4.5);
        // The Baryonyx's distance to the rex is recorded before any tick, so the last check only
        // has to compare against this starting gap.
        double start = bary.m_20270_(rex);
        world.tick(40);
        assertSame(rex, spino.m_5448_());
        // Waits up to 300 ticks for the rex's m_21223_ to drop below its m_21233_.
        for (int i = 0; i < 300 && rex.m_21223_() == rex.m_21233_(); i++) world.tick(1);
        assertTrue(rex.m_21223_() < rex.m_21233_());
        assertTrue(bary.m_20270_(rex) > start);
    }

    @Test
    void spinosaurusUnderALowRoofLowersItsBox() {
        SpinosaurusEntity spino = spawn(JLEntities.SPINOSAURUS.get(), 0.5, 0.5);
        // Fills a 19 by 19 square, x and z from -9 to 9, at y 69; the spino at 0.5 stands well
        // inside it.
        for (int x = -9; x <= 9; x++)
            for (int z = -9; z <= 9; z++) world.level.m_46597_(new BlockPos(x, 69, z), Blocks.f_50493_.m_49966_());
        world.tick(2);
        // The box height, m_20191_ top minus bottom, must be exactly 5 after 2 ticks.
        assertEquals(5, spino.m_20191_().f_82292_ - spino.m_20191_().f_82289_, 1e-6);
    }

    void flood(BlockState state) {
        // Sets a 13 by 13 square, x and z from -6 to 6, at y 64 to the given state; the test uses
        // it once to lay waterlogged plants and once to replace them.
        for (int x = -6; x <= 6; x++)
            for (int z = -6; z <= 6; z++) world.level.m_46597_(new BlockPos(x, 64, z), state);
    }

    @Test
    void suchomimusDeathRollsPreyInWaterUntilItLeavesTheWater() {
        flood(JLBlocks.CERATOPTERIS.get().m_49966_().m_61124_(WaterloggableFlowerBlock.WATERLOGGED, true));
        // Both values are raised to 200 before the fight, so the player has far more to lose than
        // the default 20.
        world.player.m_21051_(Attributes.f_22276_).m_22100_(200);
        world.player.m_21153_(200);
        SuchomimusEntity sucho = spawn(JLEntities.SUCHOMIMUS.get(), 0.5, -2.5);
        world.tick(5);
        world.player.m_5706_(sucho);
        // Polls up to 100 ticks until the player's vehicle, m_20202_, is the sucho.
        for (int i = 0; i < 100 && world.player.m_20202_() != sucho; i++) world.tick(1);
        assertSame(sucho, world.player.m_20202_());
        assertEquals("roll", sucho.getSyncedAnimation());
        // held records the value when the roll starts; 30 ticks later the value must be lower.
        float held = world.player.m_21223_();
        world.tick(30);
        assertTrue(world.player.m_21223_() < held);
        // Replacing the waterlogged plants with another state removes the water, and 2 ticks later
        // the player must have no vehicle.
        flood(Blocks.f_50016_.m_49966_());
        world.tick(2);
        assertNull(world.player.m_20202_());
    }
}
