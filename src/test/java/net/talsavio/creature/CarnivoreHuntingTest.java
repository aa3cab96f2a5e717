/*
 * Runs the shared carnivore behaviour in a live ticking world. Each test gets a fresh TestWorld
 * fenced into a pen and a player with its m_150110_().f_35937_ flag set, then spawns creatures a
 * few blocks apart and adjusts food or water. It then ticks until a condition holds or a tick cap
 * runs out. Results are read from m_21223_ against m_21233_, food level, the m_5448_ target and
 * meatOnGround. CARNIVORES_ALWAYS_HUNT is shared config, so the test that turns it on resets it in
 * finally.
 */
package net.talsavio.creature;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.entity.*;
import net.talsavio.TestWorld;
import net.talsavio.config.TalsaVioConfig;
import net.talsavio.entity.*;
import net.talsavio.init.JLEntities;
import net.talsavio.init.JLItems;
import org.junit.jupiter.api.Test;

/** Jobs: the shared carnivore base (hunger, hunting, ground meat, corpse, save/load) and carnivoresAlwaysHunt. */
class CarnivoreHuntingTest {
    /**
     * JUnit creates one instance per test method by default, so every test starts from a new
     * world; only static config can carry over.
     */
    final TestWorld world = new TestWorld();

    CarnivoreHuntingTest() {
        world.player.m_150110_().f_35937_ = true;
        // Radius 10 lays dirt from -10 to 10 on both axes at y 63 and raises only the outer ring
        // to y 65 (63 plus a wall of 2).
        Arena.pen(world, 10, 2);
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        return Arena.spawn(world, type, x, z);
    }

    /**
     * Sums stack counts rather than entities, so one stack of 3 counts as 3; the box spans x and z
     * from -20 to 20 and y from 0 to 100, covering the whole pen.
     */
    int meatOnGround() {
        return world.level.m_6443_(ItemEntity.class, new AABB(-20, 0, -20, 20, 100, 20), i -> i.m_32055_().m_150930_(JLItems.DINOSAUR_MEAT.get()))
                .stream().mapToInt(i -> i.m_32055_().m_41613_()).sum();
    }

    @Test
    void hungryCarnivoreHuntsPrey() {
        CoelurusEntity hunter = spawn(JLEntities.COELURUS.get(), -3.5, 0.5);
        CompsognathusEntity prey = spawn(JLEntities.COMPSOGNATHUS.get(), 3.5, 0.5);
        hunter.setFoodLevel(40);
        // Stops on the first tick the prey's m_21223_ falls below m_21233_, or after 200 ticks;
        // the assertions below then tell which happened.
        for (int i = 0; i < 200 && prey.m_21223_() == prey.m_21233_(); i++) world.tick(1);
        assertTrue(prey.m_21223_() < prey.m_21233_());
        // Food must end above the 40 it was set to, so the hunt also fed the hunter.
        assertTrue(hunter.getFoodLevel() > 40);
    }

    @Test
    void configuredCarnivoreHuntsToo() {
        TroodonEntity hunter = spawn(JLEntities.TROODON.get(), -3.5, 0.5);
        CompsognathusEntity prey = spawn(JLEntities.COMPSOGNATHUS.get(), 3.5, 0.5);
        hunter.setFoodLevel(40);
        // Only checks that the Troodon picks the prey as its m_5448_ target, not that it lands a
        // hit.
        for (int i = 0; i < 200 && hunter.m_5448_() != prey; i++) world.tick(1);
        assertSame(prey, hunter.m_5448_());
    }

    @Test
    void fedCarnivoreHuntsOnlyWhenConfiguredToAlwaysHunt() {
        CoelurusEntity hunter = spawn(JLEntities.COELURUS.get(), -3.5, 0.5);
        CompsognathusEntity prey = spawn(JLEntities.COMPSOGNATHUS.get(), 3.5, 0.5);
        // Without setFoodLevel, 60 ticks must pass with the prey unhurt; this baseline ties the
        // later damage to the config flag.
        world.tick(60);
        assertEquals(prey.m_21233_(), prey.m_21223_());
        TalsaVioConfig.CARNIVORES_ALWAYS_HUNT.set(true);
        try {
            for (int i = 0; i < 200 && prey.m_21223_() == prey.m_21233_(); i++) world.tick(1);
        } finally {
            TalsaVioConfig.CARNIVORES_ALWAYS_HUNT.set(false);
        }
        assertTrue(prey.m_21223_() < prey.m_21233_());
    }

    @Test
    void hungryCarnivoreEatsMeatFromTheGround() {
        CoelurusEntity hunter = spawn(JLEntities.COELURUS.get(), 0.5, -3.5);
        hunter.setFoodLevel(50);
        // The stack of 2 lies 2 blocks beyond the hunter on z (-5.5 against -3.5), so one meal
        // should leave 1.
        ItemEntity meat = new ItemEntity(world.level, 0.5, 64, -5.5, new ItemStack(JLItems.DINOSAUR_MEAT.get(), 2));
        world.level.m_7967_(meat);
        for (int i = 0; i < 60 && hunter.getFoodLevel() == 50; i++) world.tick(1);
        // The loop exits on the first food change, so 50 to 68 means one item is worth 18 food.
        assertEquals(68, hunter.getFoodLevel());
        assertEquals(1, meat.m_32055_().m_41613_());
        assertEquals("eat", hunter.getSyncedAnimation());
        // At 90 food the hunter must leave the last item alone for 100 ticks.
        hunter.setFoodLevel(90);
        world.tick(100);
        assertEquals(1, meat.m_32055_().m_41613_());
    }

    @Test
    void starvingAndThirstyDinosaursTakeDamage() {
        BaurusuchusEntity starving = spawn(JLEntities.BAURUSUCHUS.get(), 0.5, -3.5);
        ChameleonCarnotaurusEntity thirsty = spawn(JLEntities.CHAMELEON_CARNOTAURUS.get(), 0.5, 3.5);
        starving.setFoodLevel(0);
        thirsty.setWaterLevel(0);
        world.tick(60);
        assertTrue(starving.m_21223_() < starving.m_21233_());
        assertTrue(thirsty.m_21223_() < thirsty.m_21233_());
        // Thirst must not change food: it stays at 100, the same ceiling that loading clamps to in
        // the save and load test.
        assertEquals(100, thirsty.getFoodLevel());
    }

    @Test
    void deadCarnivoresStayAsCorpsesUntilAPlayerButchersThem() {
        // Each row holds an entity supplier and the inclusive minimum and maximum meat a
        // butchering must drop; for example {TYRANNOSAURUSREX, 6, 10} accepts any count from 6 to
        // 10.
        Object[][] cases = {
                {JLEntities.BAURUSUCHUS, 1, 3}, {JLEntities.VELOCIRAPTOR, 2, 4},
                {JLEntities.DILOPHOSAURUS, 2, 4}, {JLEntities.COMPSOGNATHUS, 1, 2},
                {JLEntities.BARYONYX, 3, 6}, {JLEntities.HERRERASAURUS, 2, 4},
                {JLEntities.METRIACANTHOSAURUS, 2, 5}, {JLEntities.PROCERATOSAURUS, 1, 3},
                {JLEntities.TYRANNOSAURUSREX, 6, 10}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            LivingEntity body = spawn(((Supplier<EntityType<? extends LivingEntity>>) c[0]).get(), 0.5, 4.5);
            // A 10000-point hit from the m_269064_ source; 40 ticks later the body must not be
            // removed (m_213877_) and must refuse a further hit (m_6469_ returns false).
            body.m_6469_(world.level.m_269111_().m_269064_(), 10000);
            world.tick(40);
            assertFalse(body.m_213877_());
            assertFalse(body.m_6469_(world.level.m_269111_().m_269064_(), 5));
            int before = meatOnGround();
            // The player's m_5706_ on the corpse is the butchering step; meat is measured as a
            // difference so stacks left by earlier rows don't count.
            world.player.m_5706_(body);
            int dropped = meatOnGround() - before;
            assertTrue(body.m_213877_());
            assertTrue(dropped >= (int) c[1] && dropped <= (int) c[2], body + " dropped " + dropped);
        }
        // This Coelurus is never touched by the player: after 2401 ticks its corpse must be gone
        // by itself and still have left meat.
        CoelurusEntity old = spawn(JLEntities.COELURUS.get(), 0.5, -4.5);
        old.m_6469_(world.level.m_269111_().m_269064_(), 10000);
        int before = meatOnGround();
        world.tick(2401);
        assertTrue(old.m_213877_());
        assertTrue(meatOnGround() > before);
    }

    @Test
    void saveAndLoadKeepTheNeedsAndLooks() {
        SpinosaurusEntity spino = spawn(JLEntities.SPINOSAURUS.get(), 0.5, 0.5);
        spino.setTexture("spinosaurus_kenner");
        spino.setFoodLevel(33);
        spino.setWaterLevel(44);
        // The tag filled by m_20240_ is loaded into a fresh entity by m_20258_, so texture, food
        // and water must survive the round trip.
        CompoundTag tag = spino.m_20240_(new CompoundTag());
        SpinosaurusEntity copy = JLEntities.SPINOSAURUS.get().m_20615_(world.level);
        copy.m_20258_(tag);
        assertEquals("spinosaurus_kenner", copy.getTexture());
        assertEquals(33, copy.getFoodLevel());
        assertEquals(44, copy.getWaterLevel());
        // Out-of-range saved values are clamped on load: 150 reads back as 100 and -5 as 0.
        tag.m_128405_("FoodLevel", 150);
        tag.m_128405_("WaterLevel", -5);
        copy.m_20258_(tag);
        assertEquals(100, copy.getFoodLevel());
        assertEquals(0, copy.getWaterLevel());
    }
}
