/*
 * Tests flying mobs, each test in its own world: Pteranodon targeting the player and taking off, a
 * shared limit of 18 degrees of turn per tick, gliding from height, diving on fish below, and
 * Meganeura drinking and eating a dropped apple. Each test spawns mobs through Dinos.spawn, sets
 * their yaw, target, motion or needs, ticks the world and checks targets, yaw, height, synced
 * animation names or food and water levels.
 */
package net.talsavio.herd;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.talsavio.TestWorld;
import net.talsavio.entity.*;
import net.talsavio.init.JLEntities;
import org.junit.jupiter.api.Test;

/** Flyer jobs: Pteranodon, Cearadactylus, Geosternbergia and Meganeura take off, glide, and feed. */
class FlyerTest {
    @Test
    void pteranodonBumpedByPlayerRousesFlockAndTakesOff() {
        TestWorld w = new TestWorld();
        // After one tick both this Pteranodon and its mate, 6 blocks away on x and z, target the
        // player, so one alarm rouses the flock.
        PteranodonEntity bumped = Dinos.spawn(w, JLEntities.PTERANODON.get(), 0.5, 64, 0.5);
        PteranodonEntity mate = Dinos.spawn(w, JLEntities.PTERANODON.get(), 6.5, 64, 6.5);
        w.tick(1);
        assertSame(w.player, bumped.m_5448_());
        assertSame(w.player, mate.m_5448_());
        // Three ticks later the bumped one is off the ground above 64.5 and the player has lost
        // health.
        w.tick(3);
        assertFalse(bumped.m_20096_());
        assertTrue(bumped.m_20186_() > 64.5, "y " + bumped.m_20186_());
        assertTrue(w.player.m_21223_() < w.player.m_21233_());

        // In a world whose player has the creative ability set, the same spawn picks no target.
        TestWorld creative = new TestWorld();
        creative.player.m_150110_().f_35937_ = true;
        PteranodonEntity calm = Dinos.spawn(creative, JLEntities.PTERANODON.get(), 0.5, 64, 0.5);
        creative.tick(1);
        assertNull(calm.m_5448_());
    }

    @Test
    void flyersTurnEighteenDegreesATickUntilFacingTheirHeading() {
        TestWorld w = new TestWorld();
        Mob ptera = Dinos.spawn(w, JLEntities.PTERANODON.get(), 0.5, 64, -9.5);
        Mob ceara = Dinos.spawn(w, JLEntities.CEARADACTYLUS.get(), 0.5, 64, -11.5);
        Mob geo = Dinos.spawn(w, JLEntities.GEOSTERNBERGIA.get(), 30.5, 90, 0.5);
        // All three start at yaw 90. Pteranodon and Cearadactylus head for the player, and
        // Geosternbergia follows its motion of +0.3 on z.
        for (Mob m : new Mob[] {ptera, ceara, geo}) {
            m.m_21557_(true);
            m.m_146922_(90);
        }
        ptera.m_6710_(w.player);
        ceara.m_6710_(w.player);
        geo.m_20334_(0, 0, 0.3);
        w.tick(1);
        // After one tick each reads 72, one step of 18 degrees from 90.
        assertEquals(72, ptera.m_146908_(), 1e-3);
        assertEquals(72, ceara.m_146908_(), 1e-3);
        assertEquals(72, geo.m_146908_(), 1e-3);
        // Four more steps reach 0 (72 → 54 → 36 → 18 → 0), and after 9 ticks the yaw is still 0,
        // so turning stops at the heading and does not overshoot.
        w.tick(9);
        assertEquals(0, ptera.m_146908_(), 1e-3);
        assertEquals(0, ceara.m_146908_(), 1e-3);
    }

    @Test
    void airborneFlyersGlideInsteadOfFalling() {
        TestWorld w = new TestWorld();
        Mob[] flyers = {Dinos.spawn(w, JLEntities.PTERANODON.get(), 0.5, 90, 0.5),
                Dinos.spawn(w, JLEntities.CEARADACTYLUS.get(), 40.5, 90, 0.5),
                Dinos.spawn(w, JLEntities.GEOSTERNBERGIA.get(), -40.5, 90, 0.5)};
        // Spawned at y 90, each flyer must still be above 82 after 40 ticks, a drop of less than 8
        // blocks.
        w.tick(40);
        for (Mob m : flyers) assertTrue(m.m_20186_() > 82, m.m_6095_() + " at " + m.m_20182_());
    }

    /**
     * A bare AbstractFish subclass with its own entity type, used as prey in the dive test.
     */
    static class Fish extends AbstractFish {
        static final EntityType<Fish> TYPE = EntityType.Builder.<Fish>m_20704_(Fish::new, MobCategory.WATER_CREATURE).m_20712_("fish");

        Fish(EntityType<Fish> type, Level level) {
            super(type, level);
        }
    }

    @Test
    void pterosaursDiveOnFishMoreThanThreeBlocksBelow() {
        TestWorld w = new TestWorld();
        // At x = -20 and x = 20 a dirt block at y 75 carries a fish at y 76, four blocks below the
        // flyers spawned at y 80 above it, which is more than three.
        for (int x : new int[] {-20, 20}) {
            w.level.m_46597_(new BlockPos(x, 75, 0), Blocks.f_50493_.m_49966_());
            Dinos.spawn(w, Fish.TYPE, x + 0.5, 76, 0.5);
        }
        PteranodonEntity ptera = Dinos.spawn(w, JLEntities.PTERANODON.get(), 20.5, 80, 0.5);
        GeosternbergiaEntity geo = Dinos.spawn(w, JLEntities.GEOSTERNBERGIA.get(), -19.5, 80, 0.5);
        // Both start at food level 50; two ticks later each must be playing 'dive_bomb_start'.
        ptera.setFoodLevel(50);
        geo.setFoodLevel(50);
        w.tick(2);
        assertEquals("dive_bomb_start", ptera.getSyncedAnimation());
        assertEquals("dive_bomb_start", geo.getSyncedAnimation());
    }

    @Test
    void meganeuraDrinksNearWaterAndEatsPlantFood() {
        TestWorld w = new TestWorld();
        // One water block at (2, 64, 0) sits 1.5 blocks from the thirsty Meganeura, which starts
        // at water level 60.
        Dinos.water(w, 2, 2, 64, 64, 0, 0);
        MeganeuraEntity thirsty = Dinos.spawn(w, JLEntities.MEGANEURA.get(), 0.5, 64, 0.5);
        thirsty.m_21557_(true);
        thirsty.setWaterLevel(60);
        // The hungry one starts at food level 70, with an apple dropped one block away.
        MeganeuraEntity hungry = Dinos.spawn(w, JLEntities.MEGANEURA.get(), -5.5, 64, -5.5);
        hungry.m_21557_(true);
        hungry.setFoodLevel(70);
        ItemEntity apple = new ItemEntity(w.level, -5.5, 64, -4.5, new ItemStack(Items.f_42410_));
        w.level.m_7967_(apple);
        // After 50 ticks water must read exactly 82 and food exactly 84, and the apple entity's
        // stack must be used up.
        w.tick(50);
        assertEquals(82, thirsty.getWaterLevel());
        assertEquals(84, hungry.getFoodLevel());
        assertTrue(apple.m_32055_().m_41619_());
    }
}
