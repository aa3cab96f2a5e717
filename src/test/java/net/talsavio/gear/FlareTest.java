/*
 * Tests flare behaviour in a TestWorld whose player starts with a stack of three flares in slot 0:
 * throwing one, letting it stick and light the block it lands in, taking it back, and the light
 * that follows a flare the player holds. Helpers throw one flare and return the new entity, count
 * flares anywhere in the inventory, and read a light level at a position. JUnit builds fresh
 * fields for each test, so no world, inventory or stack is shared between tests.
 */
package net.talsavio.gear;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.phys.AABB;
import net.talsavio.TestWorld;
import net.talsavio.entity.FlareEntity;
import net.talsavio.init.JLItems;
import org.junit.jupiter.api.Test;

/** Flare jobs: throwing a flare that sticks and lights its spot, picking it up, and the light of a held flare. */
class FlareTest {
    final TestWorld world = new TestWorld();
    final Inventory inv = world.player.m_150109_();
    final ItemStack flares = new ItemStack(JLItems.FLARE.get(), 3);

    /**
     * Sets the player's m_146926_ to pitch and uses the flare item once from the main hand. It
     * then returns the first flare in a 128-block box around the origin that is not yet stuck,
     * which skips flares from earlier throws that have already stuck; get(0) throws when no flare
     * is found.
     */
    FlareEntity throwFlare(float pitch) {
        world.player.m_146926_(pitch);
        flares.m_41720_().m_7203_(world.level, world.player, InteractionHand.MAIN_HAND);
        return world.level.m_6443_(FlareEntity.class, new AABB(-64, 0, -64, 64, 128, 64), f -> !f.isStuck()).get(0);
    }

    int carried() {
        int n = 0;
        // Walks every slot index below m_6643_ and adds up the counts of flare stacks, so a
        // returned flare counts wherever it was put.
        for (int i = 0; i < inv.m_6643_(); i++) if (inv.m_8020_(i).m_150930_(JLItems.FLARE.get())) n += inv.m_8020_(i).m_41613_();
        return n;
    }

    int light(BlockPos pos) {
        var state = world.level.m_8055_(pos);
        // Only a state of Blocks.f_152480_ carries the LightBlock.f_153657_ value; any other block
        // at pos reads as 0.
        return state.m_60713_(Blocks.f_152480_) ? state.m_61143_(LightBlock.f_153657_) : 0;
    }

    @Test
    void thrownFlareSticksLightsItsSpotAndIsPickedUpAgain() {
        inv.m_6836_(0, flares);
        FlareEntity flare = throwFlare(45);
        // A throw at 45 takes one from the stack of three, leaving two, and leaves the flare item
        // registered with the player's m_36335_ tracker.
        assertEquals(2, flares.m_41613_());
        assertTrue(world.player.m_36335_().m_41519_(flares.m_41720_()));
        world.tick(10);
        assertTrue(flare.isStuck());
        BlockPos spot = flare.m_20183_();
        // After ten ticks the stuck flare's block position is at y 64, where light() reads 12.
        // Interacting with the flare removes the entity, brings the carried count back to 3 and
        // clears the light.
        assertEquals(64, spot.m_123342_());
        assertEquals(12, light(spot));
        flare.m_6096_(world.player, InteractionHand.MAIN_HAND);
        assertTrue(flare.m_213877_());
        assertEquals(3, carried());
        assertEquals(0, light(spot));
    }

    @Test
    void putAwayFlaresStackAgainWithAPickedUpOne() {
        inv.m_6836_(0, flares);
        world.tick(2);
        FlareEntity flare = throwFlare(45);
        world.tick(10);
        // Selecting slot 1 puts the remaining flares away; the picked-up flare must still merge
        // into slot 0, making 3 there.
        inv.f_35977_ = 1;
        world.tick(2);
        flare.m_6096_(world.player, InteractionHand.MAIN_HAND);
        assertEquals(3, inv.m_8020_(0).m_41613_());
    }

    @Test
    void heldFlareLightsBesideThePlayerUntilPutAway() {
        inv.m_6836_(0, flares);
        world.tick(2);
        // Two ticks after the stack goes into slot 0, level 15 appears at (0, 65, 0); once that
        // spot holds Blocks.f_50493_, the light moves up to (0, 66, 0).
        assertEquals(15, light(new BlockPos(0, 65, 0)));
        world.level.m_46597_(new BlockPos(0, 65, 0), Blocks.f_50493_.m_49966_());
        world.tick(2);
        assertEquals(15, light(new BlockPos(0, 66, 0)));
        // Selecting slot 1 removes the light and selecting slot 0 again brings it back, so the
        // light follows the selected slot.
        inv.f_35977_ = 1;
        world.tick(2);
        assertEquals(0, light(new BlockPos(0, 66, 0)));
        inv.f_35977_ = 0;
        world.tick(2);
        assertEquals(15, light(new BlockPos(0, 66, 0)));
        ItemStack held = inv.m_8020_(0);
        inv.m_6836_(0, ItemStack.f_41583_);
        world.player.m_36176_(held, false);
        world.tick(2);
        assertEquals(0, light(new BlockPos(0, 66, 0)), "a dropped flare takes its light along");
    }

    @Test
    void flareFallsStraightDownPastTwentyBlocksAndBurnsOut() {
        for (int z = 9; z < 48; z++) world.level.m_46597_(new BlockPos(0, 63, z), Blocks.f_50493_.m_49966_());
        // With the player's f_35937_ ability set, a throw at pitch 0 leaves all 3 flares in the
        // stack.
        world.player.m_150110_().f_35937_ = true;
        inv.m_6836_(0, flares);
        FlareEntity flare = throwFlare(0);
        assertEquals(3, flares.m_41613_());
        world.tick(60);
        assertTrue(flare.isStuck());
        // Within 60 ticks the flare has stuck short of z 22 and lights its spot at 12; 900 more
        // ticks remove it and take the light away.
        assertTrue(flare.m_20189_() < 22, "landed at z " + flare.m_20189_());
        BlockPos spot = flare.m_20183_();
        assertEquals(12, light(spot));
        world.tick(900);
        assertTrue(flare.m_213877_());
        assertEquals(0, light(spot));
    }

    @Test
    void hitsOnAFlareByPlayers() {
        inv.m_6836_(0, flares);
        FlareEntity flying = throwFlare(45);
        world.player.m_150110_().f_35937_ = true;
        // Hitting the flare in flight with f_35937_ set removes it without giving it back: the
        // stack stays at the 2 left by the throw.
        world.player.m_5706_(flying);
        assertTrue(flying.m_213877_());
        assertEquals(2, flares.m_41613_());
        world.player.m_150110_().f_35937_ = false;
        // Resets the m_36335_ entry left by the first throw to 0 before throwing again.
        world.player.m_36335_().m_41524_(flares.m_41720_(), 0);
        FlareEntity stuck = throwFlare(45);
        world.tick(10);
        world.player.m_5706_(stuck);
        assertTrue(stuck.m_213877_());
        // Hitting the stuck flare removes it and gives it back: the 1 left after the second throw
        // plus the returned one makes 2.
        assertEquals(2, carried());
    }
}
