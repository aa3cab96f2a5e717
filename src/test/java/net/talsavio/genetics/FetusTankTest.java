/*
 * Tests the fetus tank: the block is placed at (0, -3), its menu is opened, and inputs are
 * shift-clicked in with Lab.shiftIn over the menu's 4 machine slots. State is read from the client
 * menu's scaled getters and from the item handler's WATER_SLOT, MEAT_SLOT, EMBRYO_SLOT and
 * OUTPUT_SLOT. One egg takes 400 ticks here. The reload test shows that this count carries across
 * a save and load.
 */
package net.talsavio.genetics;

import static net.talsavio.init.JLItems.*;
import static net.talsavio.genetics.Lab.*;
import static net.talsavio.block.entity.FetusTankBlockEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemStackHandler;
import net.talsavio.TestWorld;
import net.talsavio.block.entity.FetusTankBlockEntity;
import net.talsavio.init.JLBlocks;
import net.talsavio.world.inventory.FetusTankMenu;
import org.junit.jupiter.api.Test;

/** Fetus tank jobs: water and meat grow a marine embryo into its spawn egg. */
class FetusTankTest {
    private final TestWorld w = new TestWorld();
    /**
     * Field initializers run in order, and each one uses the fields above it: place, then fetch
     * the block entity and its handler, then open the menu.
     */
    private final BlockPos pos = place(w, JLBlocks.FETUS_TANK.get(), 0, -3);
    private final FetusTankBlockEntity be = (FetusTankBlockEntity) w.level.m_7702_(pos);
    private final ItemStackHandler items = be.getItemHandler();
    private final FetusTankMenu menu = open(w, pos, FetusTankMenu.class);

    private ItemStack slot(int slot) {
        return items.getStackInSlot(slot);
    }

    @Test
    void tankGrowsATylosaurusEmbryoIntoItsSpawnEgg() {
        // By tick 200, three of the five Items.f_42579_ are used and the meat slot holds 2. The
        // water slot has become Items.f_42446_, food reads 9 of 9, and progress reads 5 of 10,
        // halfway through 400 ticks.
        shiftIn(w, menu, 4, new ItemStack(Items.f_42447_), stack(Items.f_42579_, 5), new ItemStack(TYLOSAURUS_EMBRYO.get()));
        w.tick(200);
        FetusTankMenu client = clientMenu();
        assertEquals(10, client.getWaterScaled(10));
        assertEquals(9, client.getFoodScaled(9));
        assertEquals(5, client.getProgressScaled(10));
        assertTrue(slot(WATER_SLOT).m_150930_(Items.f_42446_));
        assertEquals(2, slot(MEAT_SLOT).m_41613_());
        w.tick(200);
        // At tick 400 the embryo is used up and the egg is in the output slot. One tick later
        // water is 0, food has fallen to 6 of 9 and the meat slot is empty.
        assertTrue(slot(OUTPUT_SLOT).m_150930_(TYLOSAURUS_SPAWN_EGG.get()));
        assertTrue(slot(EMBRYO_SLOT).m_41619_());
        w.tick(1);
        assertEquals(0, client.getWaterScaled(10));
        assertEquals(6, client.getFoodScaled(9));
        assertTrue(slot(MEAT_SLOT).m_41619_());
        menu.m_7648_(w.player, OUTPUT_SLOT);
        assertEquals(1, countInInventory(w, TYLOSAURUS_SPAWN_EGG.get()));
    }

    @Test
    void onlyMeatAndMarineEmbryosGoInAndAFullFoodStoreIsNeeded() {
        // Each stack sits in its own empty player slot before being shift-clicked, so rejected
        // stacks stay there: the velociraptor embryo, four Items.f_42575_, and three
        // Items.f_42485_, which do not merge with the dinosaur meat already in the meat slot.
        shiftIn(w, menu, 4, new ItemStack(VELOCIRAPTOR_EMBRYO.get()), stack(Items.f_42575_, 4),
                stack(DINOSAUR_MEAT.get(), 2), stack(Items.f_42485_, 3), new ItemStack(ELASMOSAURUS_EMBRYO.get()), new ItemStack(Items.f_42447_));
        assertEquals(2, slot(MEAT_SLOT).m_41613_());
        assertTrue(slot(EMBRYO_SLOT).m_150930_(ELASMOSAURUS_EMBRYO.get()));
        assertEquals(1, countInInventory(w, VELOCIRAPTOR_EMBRYO.get()));
        assertEquals(4, countInInventory(w, Items.f_42575_));
        assertEquals(3, countInInventory(w, Items.f_42485_));
        // With only two meat, 500 ticks give no egg; one more f_42485_ then lets the elasmosaurus
        // egg finish within 400 ticks.
        w.tick(500);
        assertTrue(slot(OUTPUT_SLOT).m_41619_());
        shiftIn(w, menu, 4, stack(Items.f_42485_, 1));
        w.tick(400);
        assertTrue(slot(OUTPUT_SLOT).m_150930_(ELASMOSAURUS_SPAWN_EGG.get()));
    }

    @Test
    void eachEggUsesAFreshStoreAndAMismatchedOutputBlocks() {
        // With one water, six meat and two embryos, the first egg is done at tick 400. The second
        // waits until the water slot is refilled, which brings the output to 2.
        shiftIn(w, menu, 4, new ItemStack(Items.f_42447_), stack(DINOSAUR_MEAT.get(), 6), stack(TYLOSAURUS_EMBRYO.get(), 2));
        w.tick(400);
        assertEquals(1, slot(OUTPUT_SLOT).m_41613_());
        w.tick(400);
        assertEquals(1, slot(OUTPUT_SLOT).m_41613_());
        items.setStackInSlot(WATER_SLOT, new ItemStack(Items.f_42447_));
        w.tick(400);
        assertEquals(2, slot(OUTPUT_SLOT).m_41613_());
        items.setStackInSlot(WATER_SLOT, new ItemStack(Items.f_42447_));
        items.setStackInSlot(MEAT_SLOT, stack(DINOSAUR_MEAT.get(), 3));
        // An elasmosaurus embryo cannot go to an output holding tylosaurus eggs: after 800 ticks
        // the output is still 2 and the embryo remains, though all three meat are taken in.
        items.setStackInSlot(EMBRYO_SLOT, new ItemStack(ELASMOSAURUS_EMBRYO.get()));
        w.tick(800);
        assertEquals(2, slot(OUTPUT_SLOT).m_41613_());
        assertFalse(slot(EMBRYO_SLOT).m_41619_());
        assertEquals(0, slot(MEAT_SLOT).m_41613_());
    }

    @Test
    void savedStoresResumeAndBreakingSpillsTheSlots() {
        shiftIn(w, menu, 4, new ItemStack(Items.f_42447_), stack(DINOSAUR_MEAT.get(), 3), new ItemStack(TYLOSAURUS_EMBRYO.get()));
        w.tick(300);
        TestWorld other = new TestWorld();
        // 300 ticks in the first world plus 100 after reloading into a fresh world complete the
        // egg, so saved progress resumes instead of restarting.
        FetusTankBlockEntity loaded = reload(other, be, pos);
        other.tick(100);
        assertTrue(loaded.getItemHandler().getStackInSlot(OUTPUT_SLOT).m_150930_(TYLOSAURUS_SPAWN_EGG.get()));
        // Destroying the tank leaves 2 item entities around its position.
        w.level.m_46953_(pos, false, null);
        assertEquals(2, dropsAt(w, pos).size());
    }
}
