/*
 * Tests the rules beneath herd behaviour: HerbivoreFoodHelper's item and block checks, the
 * per-species turn caps of DinosaurRotationHelper.smoothYaw, BrachiosaurusModel's bone sway on a
 * bone tree built here, rounding in EntityAnimationUtil.ticks, LongWanderGoal's choice of target
 * through a subclass, and SeekWaterAndDrinkGoal's constructor check and routine drinking. The
 * private turn helper puts a mob into a known rotation before one smoothYaw call and returns the
 * yaw that results.
 */
package net.talsavio.herd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.talsavio.TestWorld;
import net.talsavio.entity.*;
import net.talsavio.entity.goal.LongWanderGoal;
import net.talsavio.entity.goal.SeekWaterAndDrinkGoal;
import net.talsavio.entity.model.BrachiosaurusModel;
import net.talsavio.entity.util.DinosaurRotationHelper;
import net.talsavio.entity.util.EntityAnimationUtil;
import net.talsavio.entity.util.HerbivoreFoodHelper;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLEntities;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

/** Rules under the herd jobs: plant food, turn limits, turn bone sway, animation ticks, long wander and routine drinking. */
class HerdRulesTest {
    @Test
    void herbivoreFoodIsPlantsOnly() {
        new TestWorld();
        assertTrue(HerbivoreFoodHelper.isHerbivoreFood(new ItemStack(Items.f_42405_)));
        assertTrue(HerbivoreFoodHelper.isHerbivoreFood(new ItemStack(JLBlocks.REDWOOD_LEAVES.get())));
        assertFalse(HerbivoreFoodHelper.isHerbivoreFood(new ItemStack(JLBlocks.AMBER_BLOCK.get())));
        assertFalse(HerbivoreFoodHelper.isHerbivoreFood(new ItemStack(Items.f_42485_)));
        // The same item with a count of 0 is rejected, so an empty stack never counts as food.
        assertFalse(HerbivoreFoodHelper.isHerbivoreFood(new ItemStack(Items.f_42405_, 0)));
        // Block states follow the same rule: redwood leaves pass and two other states do not.
        assertTrue(HerbivoreFoodHelper.isHerbivoreFood(Blocks.f_50130_.m_49966_()));
        assertTrue(HerbivoreFoodHelper.isHerbivoreFood(JLBlocks.REDWOOD_LEAVES.get().m_49966_()));
        assertFalse(HerbivoreFoodHelper.isHerbivoreFood(Blocks.f_50493_.m_49966_()));
        assertFalse(HerbivoreFoodHelper.isHerbivoreFood(Blocks.f_50016_.m_49966_()));
    }

    @Test
    void bigBodiesTurnSlowlyAndChasersFaster() {
        TestWorld w = new TestWorld();
        Dinos.floor(w, 20);
        // Starting at 0 with a request for 90 while moving, one smoothYaw call turns Brachiosaurus
        // 3.6, Triceratops 4.5, Mamenchisaurus 2.5 and Hadrosaurus 7 degrees.
        assertEquals(3.6f, turn(Dinos.spawn(w, JLEntities.BRACHIOSAURUS.get(), 0.5, 64, 0.5), true), 1e-4);
        assertEquals(4.5f, turn(Dinos.spawn(w, JLEntities.TRICERATOPS.get(), 0.5, 64, 0.5), true), 1e-4);
        assertEquals(2.5f, turn(Dinos.spawn(w, JLEntities.MAMENCHISAURUS.get(), 0.5, 64, 0.5), true), 1e-4);
        assertEquals(7f, turn(Dinos.spawn(w, JLEntities.HADROSAURUS.get(), 0.5, 64, 0.5), true), 1e-4);
        PathfinderMob micro = Dinos.spawn(w, JLEntities.MICROCERATUS.get(), 0.5, 64, 0.5);
        // A Microceratus standing still turns 11 × 0.55 = 6.05 degrees; with the player set as its
        // target it turns 11 × 1.45 = 15.95.
        assertEquals(11f * 0.55f, turn(micro, false), 1e-4);
        micro.m_6710_(w.player);
        assertEquals(11f * 1.45f, turn(micro, false), 1e-4);
    }

    /**
     * Sets motion to 0.1 on x or to zero, zeroes f_19859_, f_20883_ and f_20885_, asks for yaw 90
     * and runs one smoothYaw. The returned yaw equals the step taken, since it started at 0, and
     * f_20883_ must match it.
     */
    private static float turn(PathfinderMob mob, boolean moving) {
        mob.m_20256_(moving ? new Vec3(0.1, 0, 0) : Vec3.f_82478_);
        mob.f_19859_ = 0;
        mob.f_20883_ = 0;
        mob.f_20885_ = 0;
        mob.m_146922_(90);
        DinosaurRotationHelper.smoothYaw(mob);
        assertEquals(mob.m_146908_(), mob.f_20883_, 1e-4);
        return mob.m_146908_();
    }

    @Test
    void turningSwaysBodyNeckAndTailBones() {
        TestWorld w = new TestWorld();
        BrachiosaurusEntity brachio = Dinos.spawn(w, JLEntities.BRACHIOSAURUS.get(), 0.5, 64, 0.5);
        BrachiosaurusModel model = new BrachiosaurusModel();
        // The model's active geometry is a root bone with the nine named bones as children, so
        // getBone finds each of them by name.
        GeoBone root = new GeoBone(null, "root");
        List<String> names = List.of("body", "body2", "neck", "neck2", "neck3", "neck4", "tail", "tail2", "tail3");
        for (String n : names) new GeoBone(root, n);
        model.getAnimationProcessor().setActiveModel(new BakedGeoModel(List.of(root)));
        // With f_19859_ at 0 and yaw 5, the expected sway is body 3, body2 0, the first three neck
        // bones 2 each, neck4 0, and the tail -5, -8.75 and -11.25 degrees.
        brachio.f_19859_ = 0;
        brachio.m_146922_(5);
        model.setCustomAnimations(brachio, 0, null);
        float[] degrees = {3, 0, 2, 2, 2, 0, -5, -8.75f, -11.25f};
        for (int i = 0; i < names.size(); i++)
            assertEquals(Math.toRadians(degrees[i]), model.getAnimationProcessor().getBone(names.get(i)).getRotY(), 1e-5, names.get(i));
        // At yaw 40 the body bone reads 9 degrees, and it still reads 9 after f_19859_ is also set
        // to 40.
        brachio.m_146922_(40);
        model.setCustomAnimations(brachio, 0, null);
        assertEquals(Math.toRadians(9), model.getAnimationProcessor().getBone("body").getRotY(), 1e-5);
        brachio.f_19859_ = 40;
        model.setCustomAnimations(brachio, 0, null);
        assertEquals(Math.toRadians(9), model.getAnimationProcessor().getBone("body").getRotY(), 1e-5);
    }

    @Test
    void animationSecondsRoundUpToTicks() {
        // Seconds are multiplied by 20 and rounded up, with at least 1: 0.01 s gives 0.2 → 1, 1.02
        // s gives 20.4 → 21, and 4 s gives 80.
        assertEquals(1, EntityAnimationUtil.ticks(0.0));
        assertEquals(1, EntityAnimationUtil.ticks(0.01));
        assertEquals(21, EntityAnimationUtil.ticks(1.02));
        assertEquals(80, EntityAnimationUtil.ticks(4.0));
    }

    @Test
    void longWanderPicksFarOrForwardSpots() {
        TestWorld w = new TestWorld();
        Dinos.floor(w, 40);
        ParasaurolophusEntity mob = Dinos.spawn(w, JLEntities.PARASAUROLOPHUS.get(), 0.5, 64, 0.5);
        mob.m_146922_(0);
        // far uses min 12, so each of its 10 picks lies at least 12 blocks away (squared distance
        // 144). ahead faces yaw 0 and must pick a point with a larger z than the mob's.
        Wander far = new Wander(mob, false, 12), ahead = new Wander(mob, true, 0);
        for (int i = 0; i < 10; i++) {
            assertTrue(far.pick().m_82557_(mob.m_20182_()) >= 144);
            assertTrue(ahead.pick().f_82481_ > mob.m_20189_());
        }
    }

    /**
     * Makes m_7037_ reachable as pick() so the test can sample the targets it chooses.
     */
    static final class Wander extends LongWanderGoal {
        Wander(PathfinderMob mob, boolean forward, double min) { super(mob, 1, 1, 20, 4, forward, min); }
        Vec3 pick() { return m_7037_(); }
    }

    @Test
    void drinkGoalNeedsWaterAccessorsAndDrinksRoutinely() {
        TestWorld w = new TestWorld();
        // Building the goal for a Pteranodon throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> new SeekWaterAndDrinkGoal(Dinos.spawn(w, JLEntities.PTERANODON.get(), 0.5, 80, 0.5), 1, 8));
        // With one water block at (6, 64, 6), a Triceratops reads water level 91 after 11999 ticks
        // and is back at 100 within 300 more.
        Dinos.water(w, 6, 6, 64, 64, 6, 6);
        TriceratopsEntity trike = Dinos.spawn(w, JLEntities.TRICERATOPS.get(), -5.5, 64, -5.5);
        w.tick(11999);
        assertEquals(91, trike.getWaterLevel());
        w.tick(300);
        assertEquals(100, trike.getWaterLevel());
    }
}
