/*
 * Tests the Spas-12 item through client key presses, a left-click on an entity, and item use in a
 * TestWorld. press() holds a key mapping for exactly one client tick, and fire() does this with
 * the options mapping f_92096_. withAmmo() writes an "Ammo" int into a gun's tag, and each test
 * reads ammo back through Spas12Item.ammo. Targets come from FlamethrowerTest.target.
 */
package net.talsavio.gear;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInLoader;
import net.talsavio.TestWorld;
import net.talsavio.client.FlamethrowerKeybinds;
import net.talsavio.client.HelicopterKeybinds;
import net.talsavio.init.JLItems;
import net.talsavio.item.custom.Spas12Item;
import org.junit.jupiter.api.Test;

/** Spas-12 jobs: firing on the attack key, reloading on the reload key or on use. */
class Spas12Test {
    final TestWorld world = new TestWorld();
    final Minecraft mc = Minecraft.m_91087_();
    final Inventory inv = world.player.m_150109_();
    final ItemStack gun = new ItemStack(JLItems.SPAS_12.get());

    /**
     * Sets the key down, runs one mc.tick() and releases it, so the next press starts from a
     * released key.
     */
    void press(KeyMapping key) {
        key.setDown(true);
        mc.tick();
        key.setDown(false);
    }

    void fire() {
        press(mc.f_91066_.f_92096_);
    }

    ItemStack withAmmo(ItemStack stack, int ammo) {
        // Stores the count under "Ammo" in the tag from m_41784_ and returns the same stack so it
        // can be placed inline.
        stack.m_41784_().m_128405_("Ammo", ammo);
        return stack;
    }

    @Test
    void attackKeyFiresAShellIntoWhatIsAimedAt() {
        inv.m_6836_(0, gun);
        world.player.m_146926_(15);
        Mob mob = FlamethrowerTest.target(world, 4.5);
        fire();
        // A fresh gun reads 7 after one shot, and the mob 4.5 blocks ahead, with m_146926_ at 15,
        // is no longer m_6084_.
        assertEquals(7, Spas12Item.ammo(gun));
        assertFalse(mob.m_6084_());
    }

    @Test
    void leftClickingAnEntityWithTheGunFiresIt() {
        inv.m_6836_(0, gun);
        world.player.m_146926_(15);
        Mob mob = FlamethrowerTest.target(world, 4.5);
        world.player.m_5706_(mob);
        assertEquals(7, Spas12Item.ammo(gun));
        assertFalse(mob.m_6084_());
    }

    @Test
    void cooldownAndEmptyGunHoldFireAndTheMainHandGunGoesFirst() {
        // The gun goes into inv.f_35976_ rather than a main slot; the first shot leaves 7, and an
        // immediate second press fires nothing.
        inv.f_35976_.set(0, gun);
        fire();
        assertEquals(7, Spas12Item.ammo(gun));
        fire();
        assertEquals(7, Spas12Item.ammo(gun));
        world.tick(14);
        ItemStack main = withAmmo(new ItemStack(JLItems.SPAS_12.get()), 0);
        inv.m_6836_(0, main);
        world.player.m_146926_(15);
        Mob mob = FlamethrowerTest.target(world, 4.5);
        // After 14 ticks an empty gun in slot 0 fires nothing at all: the mob lives, the other gun
        // stays at 7, and its item has no m_36335_ entry. The empty main gun is therefore not
        // passed over for the loaded one.
        fire();
        assertTrue(mob.m_6084_());
        assertEquals(7, Spas12Item.ammo(gun));
        assertFalse(world.player.m_36335_().m_41519_(gun.m_41720_()));
        withAmmo(main, 1);
        fire();
        assertEquals(0, Spas12Item.ammo(main));
        assertFalse(mob.m_6084_());
    }

    @Test
    void reloadKeyLoadsShellsFromTheInventory() {
        // The reload mapping is the first registered mapping that is neither the flamethrower
        // reload nor the helicopter descend key, so the choice depends on registration order.
        KeyMapping reload = StandInLoader.keyMappings.keyMappings.stream()
                .filter(k -> k != FlamethrowerKeybinds.RELOAD_FLAMETHROWER && k != HelicopterKeybinds.DESCEND_KEY).findFirst().orElseThrow();
        inv.m_6836_(0, withAmmo(gun, 3));
        inv.m_6836_(5, new ItemStack(JLItems.SHOTGUN_SHELL.get(), 10));
        press(reload);
        // 3 loaded plus 5 from the stack of 10 fill the gun to 8 and leave 5 shells.
        assertEquals(8, Spas12Item.ammo(gun));
        assertEquals(5, inv.m_8020_(5).m_41613_());
    }

    @Test
    void useReloadsWhatShellsAllowOnlyWhenNotFullAndCreativeNeedsNone() {
        inv.m_6836_(0, withAmmo(gun, 0));
        inv.m_6836_(5, new ItemStack(JLItems.SHOTGUN_SHELL.get(), 2));
        // With 0 loaded and only 2 shells, use loads both shells and empties slot 5.
        assertEquals(InteractionResult.CONSUME, use());
        assertEquals(2, Spas12Item.ammo(gun));
        assertTrue(inv.m_8020_(5).m_41619_());
        // With f_35937_ set, one use fills the gun to 8 without any shells, and a use on a full
        // gun returns PASS.
        world.player.m_150110_().f_35937_ = true;
        use();
        assertEquals(8, Spas12Item.ammo(gun));
        assertEquals(InteractionResult.PASS, use());
    }

    /**
     * Uses the gun's item from the main hand and returns m_19089_ of the result, which the
     * assertions compare.
     */
    InteractionResult use() {
        return gun.m_41720_().m_7203_(world.level, world.player, InteractionHand.MAIN_HAND).m_19089_();
    }
}
