/*
 * Flies a helicopter placed by JeepTest.place through client key state and world ticks. run
 * advances the Minecraft client and then the TestWorld by one tick each, so a key state read by
 * the client reaches the entity in the same step. Tests press jump or the descend key, set the
 * player's f_20902_ or f_20900_, and check exact positions after counted ticks. release clears
 * both keys after every test, because DESCEND_KEY is static and jump is read from mc rather than
 * owned by the test.
 */
package net.talsavio.gear;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.talsavio.TestWorld;
import net.talsavio.client.HelicopterKeybinds;
import net.talsavio.entity.HelicopterEntity;
import net.talsavio.init.JLItems;
import net.talsavio.network.HelicopterControlPacket;
import net.talsavio.network.HelicopterNetwork;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Helicopter jobs: placing it, the pilot's startup, climb, descent and flight from the keys, the tilted camera, picking seats, shielding passengers from mobs. */
class HelicopterTest {
    final TestWorld world = new TestWorld();
    final Minecraft mc = Minecraft.m_91087_();
    final KeyMapping jump = mc.f_91066_.f_92089_;
    final HelicopterEntity heli = JeepTest.place(world, JLItems.HELICOPTER_SPAWN_EGG.get(), HelicopterEntity.class);

    void run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            mc.tick();
            world.tick(1);
        }
    }

    @AfterEach
    void release() {
        jump.setDown(false);
        HelicopterKeybinds.DESCEND_KEY.setDown(false);
    }

    @Test
    void pilotClimbsDescendsAndFliesAfterStartup() {
        heli.m_6096_(world.player, InteractionHand.MAIN_HAND);
        jump.setDown(true);
        // With jump held, y is still exactly 64 after 150 ticks, and 10 more ticks bring it to
        // 70.5, so the climb only starts after that startup time.
        run(150);
        assertEquals(64, heli.m_20186_(), 1e-6);
        run(10);
        assertEquals(70.5, heli.m_20186_(), 1e-6);
        assertTrue(heli.isFlying());
        jump.setDown(false);
        HelicopterKeybinds.DESCEND_KEY.setDown(true);
        // Two ticks of descent take y from 70.5 to 69.4, which is 1.1 lower.
        run(2);
        assertEquals(69.4, heli.m_20186_(), 1e-6);
        HelicopterKeybinds.DESCEND_KEY.setDown(false);
        run(20);
        // With no key held, y must stay within 0.3 of 69.4 over 20 ticks.
        assertEquals(69.4, heli.m_20186_(), 0.3);
        world.player.f_20902_ = 1;
        run(20);
        // Twenty ticks of forward input must put z at 4.5 - 11 * 0.9 = -5.4 and getTiltPitch at
        // -22.5, while the rider's y stays within 2 of the helicopter's.
        assertEquals(4.5 - 11 * 0.9, heli.m_20189_(), 1e-3);
        assertEquals(-22.5, heli.getTiltPitch(), 1e-6);
        assertEquals(heli.m_20186_(), world.player.m_20186_(), 2);
        world.player.f_20902_ = 0;
        HelicopterKeybinds.DESCEND_KEY.setDown(true);
        run(30);
        // Thirty ticks of descent must land it at y 64, with m_21223_ still equal to m_21233_.
        assertEquals(64, heli.m_20186_(), 1e-6);
        assertEquals(heli.m_21233_(), heli.m_21223_());
        // Builds a wall 7 wide and 5 tall at z -9, covering x -3 to 3 and y 64 to 68; flying
        // forward into it must stop the box's min z at exactly -8, the wall's near face.
        for (int x = -3; x <= 3; x++)
            for (int y = 64; y <= 68; y++) world.level.m_46597_(new BlockPos(x, y, -9), Blocks.f_50493_.m_49966_());
        world.player.f_20902_ = 1;
        run(10);
        assertEquals(-8, heli.m_20191_().f_82290_, 1e-6);
    }

    @Test
    void withoutItsPilotTheHelicopterSettlesAndStartsOverAndOnlyThePilotSteers() {
        heli.m_6096_(world.player, InteractionHand.MAIN_HAND);
        jump.setDown(true);
        run(178);
        // 178 ticks with jump held reach y 82.2.
        assertEquals(82.2, heli.m_20186_(), 1e-6);
        world.player.m_8127_();
        // After the player calls m_8127_, 60 ticks must bring it down to 64 with isFlying false.
        run(60);
        assertEquals(64, heli.m_20186_(), 1e-6);
        assertFalse(heli.isFlying());
        heli.m_6096_(world.player, InteractionHand.MAIN_HAND);
        // Jump is still held from above, yet y stays at 64 for 100 ticks after boarding again,
        // fewer than the 150 ticks the first test needed before climbing.
        run(100);
        assertEquals(64, heli.m_20186_(), 1e-6);
        world.player.m_8127_();
        ServerPlayer pilot = new ServerPlayer(world.level, "pilot");
        heli.m_6096_(pilot, InteractionHand.MAIN_HAND);
        // pilot boards first, so after world.player boards as well, m_6688_ must still be pilot.
        heli.m_6096_(world.player, InteractionHand.MAIN_HAND);
        assertSame(pilot, heli.m_6688_());
        jump.setDown(false);
        run(1);
        // A control packet sent through the client channel while world.player is only a passenger
        // must not make it climb within 160 ticks.
        HelicopterNetwork.CHANNEL.sendToServer(new HelicopterControlPacket(true, false));
        world.tick(160);
        assertEquals(64, heli.m_20186_(), 1e-6);
    }

    @Test
    void tiltedHelicopterRollsThePilotsCameraAndLeavesTheYawAlone() {
        heli.m_6096_(world.player, InteractionHand.MAIN_HAND);
        world.player.f_20900_ = 1;
        world.tick(200);
        float yaw = world.player.m_146908_();
        // Three posts of the camera event with the same inputs must each give a roll of 12.5, and
        // the player's m_146908_ must be unchanged afterwards.
        for (int frame = 0; frame < 3; frame++) {
            ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0, yaw, 0, 0);
            MinecraftForge.EVENT_BUS.post(angles);
            assertEquals(12.5, angles.getRoll(), 1e-6);
        }
        assertEquals(yaw, world.player.m_146908_(), 1e-6);
    }

    @Test
    void clickingASeatWhereItsRiderSitsPicksThatSeat() {
        JeepTest.clickedSeatIsTheOneWhereItsRiderSits(world, heli, 4);
        // After the shared seat check, the player uses the helicopter once more and m_6688_ must
        // be null.
        heli.m_6096_(world.player, InteractionHand.MAIN_HAND);
        assertNull(heli.m_6688_());
    }

    @Test
    void helicopterTakesTheMobHitsMeantForItsPassengers() {
        JeepTest.shieldsPassengersFromMobs(world, heli);
    }
}
