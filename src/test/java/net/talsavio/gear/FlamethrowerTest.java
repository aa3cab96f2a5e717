/*
 * Drives the flamethrower through the client tick. hold puts the gun in slot 0 and optional
 * canisters in slot 1, attack presses or releases the attack key mapping and runs mc.tick(), and
 * world.tick advances the server. Targets are Microceratus mobs at x 0.5 with only z varied. mc
 * comes from a static accessor, so the key is released after every test to keep a held key from
 * carrying over. triggered reads the animation that was last triggered on the stack's controller.
 */
package net.talsavio.gear;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.talsavio.TestWorld;
import net.talsavio.client.FlamethrowerKeybinds;
import net.talsavio.init.JLEntities;
import net.talsavio.init.JLItems;
import net.talsavio.item.custom.FlamethrowerItem;
import net.talsavio.item.custom.FlamethrowerSprayState;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Flamethrower jobs: spraying fire while the attack key is held, and the reload key. */
class FlamethrowerTest {
    final TestWorld world = new TestWorld();
    final Minecraft mc = Minecraft.m_91087_();
    final KeyMapping attack = mc.f_91066_.f_92096_;
    final ItemStack gun = new ItemStack(JLItems.FLAMETHROWER.get());

    /**
     * m_21557_(true) is set on the mob before it is added, and z is the only position each test
     * picks.
     */
    static Mob target(TestWorld world, double z) {
        Mob mob = JLEntities.MICROCERATUS.get().m_20615_(world.level);
        mob.m_21557_(true);
        mob.m_6034_(0.5, 64, z);
        world.level.m_7967_(mob);
        return mob;
    }

    void hold(int fuel) {
        world.player.m_150109_().m_6836_(0, gun);
        if (fuel > 0) world.player.m_150109_().m_6836_(1, new ItemStack(JLItems.FUEL_CANISTER.get(), fuel));
        // m_146926_(20) is applied on every hold, so every test aims the same way.
        world.player.m_146926_(20);
    }

    void attack(boolean down) {
        attack.setDown(down);
        mc.tick();
    }

    int fuel() {
        // Reads the count in slot 1, where hold puts fuel; an empty slot gives 0.
        return world.player.m_150109_().m_8020_(1).m_41613_();
    }

    @AfterEach
    void release() {
        attack(false);
    }

    @Test
    void holdingAttackSpraysFireAndBurnsFuel() {
        hold(2);
        Mob mob = target(world, 3.5);
        attack(true);
        world.tick(20);
        // 20 ticks of spray burn one canister of two, hurt the mob 3 blocks away and leave
        // Blocks.f_50083_ at (0, 64, 4); after release, 40 more ticks burn none.
        assertEquals(1, fuel());
        assertTrue(mob.m_21223_() < mob.m_21233_());
        assertTrue(world.level.m_8055_(new BlockPos(0, 64, 4)).m_60713_(Blocks.f_50083_));
        attack(false);
        world.tick(40);
        assertEquals(1, fuel());
    }

    @Test
    void everyFlameHitFourTicksApartLands() {
        hold(2);
        Mob mob = target(world, 3.5);
        attack(true);
        world.tick(4);
        // The damage after 4 ticks counts as one hit; 4 ticks later health must equal max minus
        // two such hits within 1e-4, so no hit is skipped.
        float oneHit = mob.m_21233_() - mob.m_21223_();
        world.tick(4);
        assertEquals(mob.m_21233_() - 2 * oneHit, mob.m_21223_(), 1e-4);
    }

    @Test
    void sprayNeedsFuelUnlessCreativeAndStopsWhenItRunsOut() {
        hold(0);
        Mob mob = target(world, 3.5);
        attack(true);
        world.tick(8);
        // With no fuel and the f_35937_ flag unset, 8 ticks of attack do nothing.
        assertEquals(mob.m_21233_(), mob.m_21223_());
        attack(false);
        world.player.m_150110_().f_35937_ = true;
        attack(true);
        world.tick(8);
        assertTrue(mob.m_21223_() < mob.m_21233_());
        attack(false);
        world.player.m_150110_().f_35937_ = false;
        hold(1);
        attack(true);
        // One canister lasts 20 ticks of spray; by tick 21 it is used up and spraying has stopped
        // without releasing the key.
        world.tick(21);
        assertEquals(0, fuel());
        assertFalse(FlamethrowerSprayState.isSpraying(world.player.m_20148_()));
        attack(false);
        world.player.m_150109_().m_6836_(1, new ItemStack(JLItems.FUEL_CANISTER.get(), 5));
        attack(true);
        // Setting f_35977_ to 2 while the key is held must stop the spray: after 20 ticks all 5
        // canisters remain.
        world.player.m_150109_().f_35977_ = 2;
        world.tick(20);
        assertEquals(5, fuel());
        assertFalse(FlamethrowerSprayState.isSpraying(world.player.m_20148_()));
    }

    @Test
    void flamethrowerNeverStrikesInMelee() {
        hold(0);
        Mob mob = target(world, 1.5);
        // With no fuel, a direct m_5706_ from the player on a mob 1 block away leaves its m_21223_
        // at m_21233_.
        world.player.m_5706_(mob);
        assertEquals(mob.m_21233_(), mob.m_21223_());
    }

    @Test
    void reloadKeyPlaysTheReloadOnlyWithAFlamethrowerInHand() {
        // The first press comes before hold, with no flamethrower in slot 0, and must trigger
        // nothing, even on the mc.tick after hold.
        FlamethrowerKeybinds.RELOAD_FLAMETHROWER.setDown(true);
        mc.tick();
        FlamethrowerKeybinds.RELOAD_FLAMETHROWER.setDown(false);
        hold(0);
        mc.tick();
        assertNull(triggered());
        FlamethrowerKeybinds.RELOAD_FLAMETHROWER.setDown(true);
        mc.tick();
        FlamethrowerKeybinds.RELOAD_FLAMETHROWER.setDown(false);
        assertEquals("reload", triggered());
    }

    String triggered() {
        // Without a GeckoLibID in the stack's tag, no animation was ever triggered for it, so
        // null; otherwise the first stage name of the controller named "controller" is returned.
        if (!gun.m_41784_().m_128441_("GeckoLibID")) return null;
        var anim = ((FlamethrowerItem) gun.m_41720_()).getAnimatableInstanceCache()
                .getManagerForId(gun.m_41783_().m_128454_("GeckoLibID")).getAnimationControllers().get("controller").getTriggeredAnimation();
        return anim == null ? null : anim.getAnimationStages().get(0).animationName();
    }
}
