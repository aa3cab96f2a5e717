/*
 * Builds small electric fences in a TestWorld and checks wiring, power, lights, shocks and
 * creature behaviour. Blocks are placed as a player would through Hands, while tests that need
 * exact states write block states directly. buildFence puts bases and poles at x 0 and 4 and lays
 * wire between the poles. The wire costs nothing until bases fill the gap, and an optional
 * generator under the first base powers the wire and the pole lights. Other tests cover how far
 * power reaches, creatures near live and dead wire, and the shapes and facings wires and poles
 * take from their neighbours.
 */
package net.talsavio.world;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.talsavio.TestWorld;
import net.talsavio.block.FenceWireBlock;
import net.talsavio.block.LowSecurityFenceLightBlock;
import net.talsavio.block.LowSecurityFencePoleBlock;
import net.talsavio.entity.TriceratopsEntity;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLEntities;
import org.junit.jupiter.api.Test;

/** Electric fences: wire item routing, generator power, pole lights, shocks and creatures kept out or breaking through. */
class ElectricFenceTest {
    private final TestWorld world = new TestWorld();

    private void set(BlockPos pos, Block block) {
        Hands.place(world, new ItemStack(block), pos);
    }

    private BlockState at(BlockPos pos) { return world.level.m_8055_(pos); }

    private void buildFence(boolean generator) {
        // Keeps the player well away from the fence line at z 0 while it is built.
        world.player.m_6034_(0.5, 64, 6.5);
        // The generator sits directly under the base at x 0, and swapping it for dirt later cuts
        // the power.
        if (generator) world.level.m_46597_(new BlockPos(0, 63, 0), JLBlocks.GENERATOR.get().m_49966_());
        for (int x = 0; x <= 4; x += 4) {
            set(new BlockPos(x, 64, 0), JLBlocks.FENCE_BASE.get());
            set(new BlockPos(x, 65, 0), JLBlocks.LOW_SECURITY_FENCE_POLE.get());
        }
        ItemStack wire = new ItemStack(JLBlocks.FENCE_WIRE.get().m_5456_(), 16);
        // First pass: with no bases at x 1 to 3, using wire on either pole lays nothing and all 16
        // stay. The gap is then given bases, and the second pass lays wire at x 1 to 3, leaving
        // 13.
        for (int pass = 0; pass < 2; pass++) {
            Hands.useOn(world, wire, new BlockPos(0, 65, 0), Direction.EAST);
            Hands.useOn(world, wire, new BlockPos(4, 65, 0), Direction.WEST);
            assertEquals(pass == 0 ? 16 : 13, wire.m_41613_(), "no route of bases between the poles yet");
            for (int x = 1; x <= 3; x++) set(new BlockPos(x, 64, 0), JLBlocks.FENCE_BASE.get());
        }
    }

    @Test
    void wireLaidAgainOverAWiredRouteCostsNothing() {
        buildFence(false);
        ItemStack wire = new ItemStack(JLBlocks.FENCE_WIRE.get().m_5456_(), 16);
        Hands.useOn(world, wire, new BlockPos(0, 65, 0), Direction.EAST);
        Hands.useOn(world, wire, new BlockPos(4, 65, 0), Direction.WEST);
        // The route between the poles is already wired, so using wire again spends none of the 16.
        assertEquals(16, wire.m_41613_());
    }

    @Test
    void poweredFenceShocksAndLightsUp() {
        buildFence(true);
        for (int x = 1; x <= 3; x++) assertTrue(FenceWireBlock.isElectrified(world.level, new BlockPos(x, 65, 0)));
        // A light block stands above each pole, and it reports POWERED while the generator feeds
        // the fence.
        assertTrue(at(new BlockPos(0, 66, 0)).m_60713_(JLBlocks.LOW_SECURITY_FENCE_LIGHT.get()));
        assertTrue(at(new BlockPos(4, 66, 0)).m_61143_(LowSecurityFenceLightBlock.POWERED));
        // Standing just north of the wire at z -0.2 for 20 ticks leaves the player at 16 health
        // and pushes them further north, with z velocity below -0.5.
        world.player.m_6034_(2.5, 64, -0.2);
        world.tick(20);
        assertEquals(16.0F, world.player.m_21223_(), 0.01F);
        assertTrue(world.player.m_20184_().f_82481_ < -0.5);

        // Replacing the generator with dirt makes the wire and the lights report unpowered at
        // once.
        world.level.m_46597_(new BlockPos(0, 63, 0), Blocks.f_50493_.m_49966_());
        assertFalse(FenceWireBlock.isElectrified(world.level, new BlockPos(2, 65, 0)));
        assertFalse(at(new BlockPos(0, 66, 0)).m_61143_(LowSecurityFenceLightBlock.POWERED));
    }

    @Test
    void wireWithinReachOfTheGeneratorStaysLiveAfterAFarWireWasAskedFirst() {
        // A straight line of 300 wires runs between poles at x 0 and x 301, with the generator
        // under the base at x 0.
        world.level.m_46597_(new BlockPos(0, 63, 0), JLBlocks.GENERATOR.get().m_49966_());
        world.level.m_46597_(new BlockPos(0, 64, 0), JLBlocks.FENCE_BASE.get().m_49966_());
        for (int x = 0; x <= 301; x += 301) world.level.m_46597_(new BlockPos(x, 65, 0), JLBlocks.LOW_SECURITY_FENCE_POLE.get().m_49966_());
        for (int x = 1; x <= 300; x++) world.level.m_46597_(new BlockPos(x, 65, 0), JLBlocks.FENCE_WIRE.get().m_49966_());
        // The far end is asked about first and has no power, being 300 wires from the generator.
        // Asking about x 45 afterwards shows that the far result does not carry over to wire
        // within reach.
        assertFalse(FenceWireBlock.isElectrified(world.level, new BlockPos(300, 65, 0)), "300 wires from the generator");
        assertTrue(FenceWireBlock.isElectrified(world.level, new BlockPos(45, 65, 0)));
    }

    @Test
    void creaturesBackAwayFromPoweredWireAndHungryOnesBreakDeadWire() {
        buildFence(true);
        // With food and water at 100, the creature must keep its box past z 1 for 40 ticks and at
        // some point get beyond z 5.
        TriceratopsEntity calm = trike(100);
        double farthest = 0;
        for (int i = 0; i < 40; i++) {
            world.tick(1);
            assertTrue(calm.m_20191_().f_82290_ > 1, "never reaches the live wire");
            farthest = Math.max(farthest, calm.m_20189_());
        }
        assertTrue(farthest > 5, "walked away from the live wire");
        // Removed so the second creature's test is not disturbed.
        calm.m_146870_();

        // With the power gone and 20 ticks passed, a creature with needs at 20 turns all wire at x
        // 1 to 3 into air within one tick.
        world.level.m_46597_(new BlockPos(0, 63, 0), Blocks.f_50493_.m_49966_());
        world.tick(20);
        trike(20);
        world.tick(1);
        for (int x = 1; x <= 3; x++) assertTrue(at(new BlockPos(x, 65, 0)).m_60795_());
    }

    @Test
    void cornerPoleOutlineReachesTowardItsWires() {
        // With wire to its east and south, the pole faces EAST. Its outline spans from 5/16 to the
        // full block on x and z, reaching toward both wires.
        BlockPos pole = new BlockPos(4, 64, 4);
        set(pole, JLBlocks.LOW_SECURITY_FENCE_POLE.get());
        set(pole.m_122029_(), JLBlocks.FENCE_WIRE.get());
        set(pole.m_122019_(), JLBlocks.FENCE_WIRE.get());
        assertEquals(Direction.EAST, at(pole).m_61143_(LowSecurityFencePoleBlock.FACING));
        AABB box = at(pole).getShape(world.level, pole, null).m_83215_();
        assertEquals(new AABB(5 / 16.0, 0, 5 / 16.0, 1, 1, 1), box);
    }

    /**
     * Spawns a triceratops at x 2.5, z 3.5, south of the fence line at z 0, with food and water
     * both set to needs.
     */
    private TriceratopsEntity trike(int needs) {
        TriceratopsEntity trike = new TriceratopsEntity(JLEntities.TRICERATOPS.get(), world.level);
        trike.setFoodLevel(needs);
        trike.setWaterLevel(needs);
        trike.m_6034_(2.5, 64, 3.5);
        world.level.m_7967_(trike);
        return trike;
    }
    @Test
    void wiresAndPolesShapeThemselvesFromTheirNeighbours() {
        // Wire with neighbours to the north and east becomes an INTERSECTION facing NORTH. Adding
        // a south neighbour turns it EAST, while the north wire, which has only this one wire
        // neighbour, stays a plain WIRE.
        BlockPos c = new BlockPos(0, 64, 0);
        set(c, JLBlocks.FENCE_WIRE.get());
        set(c.m_122012_(), JLBlocks.FENCE_WIRE.get());
        set(c.m_122029_(), JLBlocks.FENCE_WIRE.get());
        assertEquals(FenceWireBlock.FenceWireShape.INTERSECTION, at(c).m_61143_(FenceWireBlock.SHAPE));
        assertEquals(Direction.NORTH, at(c).m_61143_(FenceWireBlock.FACING));
        set(c.m_122019_(), JLBlocks.FENCE_WIRE.get());
        assertEquals(Direction.EAST, at(c).m_61143_(FenceWireBlock.FACING));
        assertEquals(FenceWireBlock.FenceWireShape.WIRE, at(c.m_122012_()).m_61143_(FenceWireBlock.SHAPE));

        // A high-security pole with wire to the south and west is TWO_SIDES facing SOUTH and
        // carries an intersection light. Stacking a second pole moves the light to the top.
        // Clearing the upper pole removes the light two blocks up and puts one back directly above
        // the lower pole.
        BlockPos pole = new BlockPos(4, 64, 4);
        set(pole, JLBlocks.HIGH_SECURITY_FENCE_POLE.get());
        set(pole.m_122019_(), JLBlocks.FENCE_WIRE.get());
        set(pole.m_122024_(), JLBlocks.FENCE_WIRE.get());
        assertEquals(LowSecurityFencePoleBlock.PoleShape.TWO_SIDES, at(pole).m_61143_(LowSecurityFencePoleBlock.SHAPE));
        assertEquals(Direction.SOUTH, at(pole).m_61143_(LowSecurityFencePoleBlock.FACING));
        assertTrue(at(pole.m_7494_()).m_60713_(JLBlocks.FENCE_INERSECTION_POLE_LIGHT.get()));
        set(pole.m_7494_(), JLBlocks.HIGH_SECURITY_FENCE_POLE.get());
        assertTrue(at(pole.m_6630_(2)).m_60713_(JLBlocks.FENCE_INERSECTION_POLE_LIGHT.get()));
        world.level.m_46597_(pole.m_7494_(), Blocks.f_50016_.m_49966_());
        assertTrue(at(pole.m_6630_(2)).m_60795_());
        assertTrue(at(pole.m_7494_()).m_60713_(JLBlocks.FENCE_INERSECTION_POLE_LIGHT.get()));
    }
}
