/*
 * Tests the jeep entity: placing it from its spawn egg, boarding and seat choice, driving from
 * seat 0, taking mob hits for its riders, and the animation name it syncs while nobody rides it.
 * Three static helpers take the world and the vehicle or its item as parameters rather than
 * relying on jeep-specific calls. place() checks where the new vehicle stands and which way it
 * faces. The seat and shield helpers each work on a vehicle that is already placed.
 */
package net.talsavio.gear;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.talsavio.TestWorld;
import net.talsavio.entity.JeepEntity;
import net.talsavio.init.JLItems;
import org.junit.jupiter.api.Test;

/** Jeep jobs: placing it from its item, seating riders, driving from the driver's seat, shielding passengers from mobs. */
class JeepTest {
    final TestWorld world = new TestWorld();

    /**
     * Works for any vehicle entity class: puts a single item in slot 0 and uses it on the top face
     * of block (0, 63, 4) at the hit point (0.5, 64, 4.5). The use must return CONSUME and empty
     * the stack. The first entity of the given type found near the origin must stand exactly at
     * the hit point with m_146908_ at 180.
     */
    static <T extends Entity> T place(TestWorld world, Item item, Class<T> type) {
        ItemStack stack = new ItemStack(item);
        world.player.m_150109_().m_6836_(0, stack);
        BlockHitResult hit = new BlockHitResult(new Vec3(0.5, 64, 4.5), Direction.UP, new BlockPos(0, 63, 4), false);
        assertEquals(InteractionResult.CONSUME, item.m_6225_(new UseOnContext(world.level, world.player, InteractionHand.MAIN_HAND, stack, hit)));
        assertTrue(stack.m_41619_());
        T vehicle = world.level.m_6443_(type, new AABB(-8, 60, -8, 8, 70, 8), e -> true).get(0);
        assertEquals(new Vec3(0.5, 64, 4.5), vehicle.m_20182_());
        assertEquals(180, vehicle.m_146908_());
        return vehicle;
    }

    /**
     * The player boards, then a mob from FlamethrowerTest.target 2.5 blocks away hits the player:
     * the player stays at 20 health while the vehicle drops below its m_21233_ value. Later a hit
     * from a second ServerPlayer still lowers the rider's health, so only mob hits are taken over.
     * After the vehicle is dealt 1000 damage from the level's m_269425_ source, the mob's next hit
     * lowers the player's health again.
     */
    static void shieldsPassengersFromMobs(TestWorld world, LivingEntity vehicle) {
        vehicle.m_6096_(world.player, InteractionHand.MAIN_HAND);
        Mob mob = FlamethrowerTest.target(world, 2.5);
        mob.m_7327_(world.player);
        assertEquals(20, world.player.m_21223_());
        assertTrue(vehicle.m_21223_() < vehicle.m_21233_());
        world.tick(20);
        ServerPlayer other = new ServerPlayer(world.level, "other");
        other.m_5706_(world.player);
        assertTrue(world.player.m_21223_() < 20);
        world.tick(20);
        float health = world.player.m_21223_();
        vehicle.m_6469_(world.level.m_269111_().m_269425_(), 1000);
        mob.m_7327_(world.player);
        assertTrue(world.player.m_21223_() < health);
    }

    static void clickedSeatIsTheOneWhereItsRiderSits(TestWorld world, Entity vehicle, int seat) {
        // Seats riders in boarding order, so riders[seat] ends up in the seat under test; for seat
        // 0 just one rider boards. The helper records that rider's offset from the vehicle and
        // dismounts everyone to free the seats. It then clicks the vehicle at that offset through
        // m_7111_, and the player must end up at the same offset within 1e-6.
        ServerPlayer[] riders = new ServerPlayer[seat + 1];
        for (int i = 0; i <= seat; i++) vehicle.m_6096_(riders[i] = new ServerPlayer(world.level, "rider" + i), InteractionHand.MAIN_HAND);
        Vec3 spot = riders[seat].m_20182_().m_82546_(vehicle.m_20182_());
        for (ServerPlayer rider : riders) rider.m_8127_();
        vehicle.m_7111_(world.player, spot, InteractionHand.MAIN_HAND);
        assertEquals(0, world.player.m_20182_().m_82546_(vehicle.m_20182_()).m_82554_(spot), 1e-6);
    }

    @Test
    void clickingTheDriversSeatWhereTheDriverSitsMakesTheClickerDrive() {
        JeepEntity jeep = place(world, JLItems.JEEP_SPAWN_EGG.get(), JeepEntity.class);
        clickedSeatIsTheOneWhereItsRiderSits(world, jeep, 0);
        assertSame(world.player, jeep.m_6688_());
    }

    @Test
    void placedJeepIsDrivenAndSteeredFromTheDriversSeat() {
        JeepEntity jeep = place(world, JLItems.JEEP_SPAWN_EGG.get(), JeepEntity.class);
        // Boarding returns CONSUME and makes the player the m_6688_ entity. Setting f_20902_ to 1
        // for ten ticks then moves the jeep from z 4.5 to below 2.5, with the player staying
        // within 1.5 blocks of it.
        assertEquals(InteractionResult.CONSUME, jeep.m_6096_(world.player, InteractionHand.MAIN_HAND));
        assertSame(world.player, jeep.m_6688_());
        world.player.f_20902_ = 1;
        world.tick(10);
        assertTrue(jeep.m_20189_() < 2.5, "jeep at z " + jeep.m_20189_());
        assertTrue(world.player.m_20182_().m_82554_(jeep.m_20182_()) < 1.5);
        // An f_20900_ of 1 for two ticks turns m_146908_ from the placed 180 down to 171.
        world.player.f_20900_ = 1;
        world.tick(2);
        assertEquals(171, jeep.m_146908_(), 1e-3);
    }

    @Test
    void fourSeatsAndOnlySeatZeroDrives() {
        JeepEntity jeep = place(world, JLItems.JEEP_SPAWN_EGG.get(), JeepEntity.class);
        world.tick(5);
        ServerPlayer back = new ServerPlayer(world.level, "back");
        // A click at offset (-0.53, 0.3, -0.59) seats the rider outside seat 0: it rides, m_6688_
        // stays null, and its f_20902_ leaves the jeep at z 4.5.
        jeep.m_7111_(back, new Vec3(-0.53, 0.3, -0.59), InteractionHand.MAIN_HAND);
        assertSame(jeep, back.m_20202_());
        assertNull(jeep.m_6688_());
        back.f_20902_ = 1;
        world.tick(5);
        assertEquals(4.5, jeep.m_20189_(), 1e-6);
        jeep.m_6096_(world.player, InteractionHand.MAIN_HAND);
        assertSame(world.player, jeep.m_6688_());
        jeep.m_6096_(new ServerPlayer(world.level, "a"), InteractionHand.MAIN_HAND);
        jeep.m_6096_(new ServerPlayer(world.level, "b"), InteractionHand.MAIN_HAND);
        ServerPlayer late = new ServerPlayer(world.level, "late");
        // With back, the player, a and b aboard, all four seats are full and a fifth boarding
        // returns PASS. Once back dismounts, the same player boards with CONSUME and the count is
        // 4 again.
        assertEquals(InteractionResult.PASS, jeep.m_6096_(late, InteractionHand.MAIN_HAND));
        back.m_8127_();
        assertEquals(InteractionResult.CONSUME, jeep.m_6096_(late, InteractionHand.MAIN_HAND));
        assertEquals(4, jeep.m_20197_().size());
    }

    @Test
    void jeepTakesTheMobHitsMeantForItsPassengers() {
        shieldsPassengersFromMobs(world, place(world, JLItems.JEEP_SPAWN_EGG.get(), JeepEntity.class));
    }

    @Test
    void unriddenJeepOpensForANearbyPlayerAndCleansInRain() {
        JeepEntity jeep = place(world, JLItems.JEEP_SPAWN_EGG.get(), JeepEntity.class);
        // Standing at z 2, 2.5 blocks from the jeep at z 4.5, gives "open"; at z -6, 10.5 blocks
        // away, the jeep shows "empty". Rain on the unridden jeep gives "clean", and a rider
        // brings it back to "empty".
        world.player.m_6034_(0.5, 64, 2);
        world.tick(1);
        assertEquals("open", jeep.getSyncedAnimation());
        world.player.m_6034_(0.5, 64, -6);
        world.tick(1);
        assertEquals("empty", jeep.getSyncedAnimation());
        world.level.raining = true;
        world.tick(1);
        assertEquals("clean", jeep.getSyncedAnimation());
        jeep.m_6096_(world.player, InteractionHand.MAIN_HAND);
        world.tick(1);
        assertEquals("empty", jeep.getSyncedAnimation());
    }
}
