/*
 * Checks the gold-for-goods trade of the computer, terminal and lab computer blocks. Handler slot
 * 0 takes gold ingots. When any of slots 1 to 27 is empty, the next tick spends exactly one ingot
 * and fills every one of those slots with an item from the store. A full grid leaves the gold
 * untouched, and both the menu and the handler keep other items out of the gold slot.
 */
package net.talsavio.lab;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.talsavio.block.entity.ComputerBlockEntity;
import net.talsavio.entity.util.SpeciesFamilyHelper;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLItems;
import net.talsavio.world.inventory.ComputerMenu;
import org.junit.jupiter.api.Test;

/** Computer, terminal and lab computer: one gold ingot fills every empty output slot with fossils, amber or frozen lamprey. */
class ComputerTest {
    /**
     * The store is every fossil plus amber and frozen lamprey. An empty slot also fails this
     * check, because its item is not in the store.
     */
    private static void assertStoreItems(ComputerBlockEntity computer) {
        List<Item> store = new ArrayList<>(List.of(SpeciesFamilyHelper.allFossils()));
        store.add(JLItems.AMBER.get());
        store.add(JLItems.FROZEN_LAMPREY.get());
        for (int slot = 1; slot <= 27; slot++)
            assertTrue(store.contains(computer.getItemHandler().getStackInSlot(slot).m_41720_()), "slot " + slot);
    }

    @Test
    void goldIngotBuysAFullGridOfFossils() {
        Lab lab = new Lab();
        ComputerBlockEntity computer = lab.place(JLBlocks.COMPUTER.get(), ComputerBlockEntity.class);
        ComputerMenu menu = lab.open(ComputerMenu.class);
        // Three ingots go in, and the first tick spends exactly one of them to fill the grid.
        assertTrue(lab.shiftIn(menu, new ItemStack(Items.f_42417_, 3)).m_41619_());
        lab.world.tick(1);
        assertStoreItems(computer);
        assertEquals(2, computer.getItemHandler().getStackInSlot(0).m_41613_());
        // Shift-clicking menu slot 5 moves its item into player inventory slot 8 and empties one
        // grid slot. The next tick then spends a second ingot to refill it.
        menu.m_7648_(lab.world.player, 5);
        assertFalse(lab.world.player.m_150109_().m_8020_(8).m_41619_());
        lab.world.tick(1);
        assertStoreItems(computer);
        assertEquals(1, computer.getItemHandler().getStackInSlot(0).m_41613_());
    }

    @Test
    void fullGridKeepsTheGoldAndEveryComputerBlockTrades() {
        for (var block : List.of(JLBlocks.TERMINAL, JLBlocks.LAB_COMPUTER)) {
            Lab lab = new Lab();
            ComputerBlockEntity computer = lab.place(block.get(), ComputerBlockEntity.class);
            ComputerMenu menu = lab.open(ComputerMenu.class);
            // Two ingots go in, and the grid starts empty, so one is spent. Once the grid is full,
            // further ticks leave the remaining ingot in place.
            assertEquals(ItemStack.f_41583_, lab.shiftIn(menu, new ItemStack(Items.f_42417_, 2)));
            lab.world.tick(5);
            assertEquals(1, computer.getItemHandler().getStackInSlot(0).m_41613_());
            assertStoreItems(computer);
            // Amber has no slot to go to, so the single item comes back unmoved.
            assertEquals(1, lab.shiftIn(menu, new ItemStack(JLItems.AMBER.get())).m_41613_());
            assertFalse(menu.f_38839_.get(3).m_5857_(new ItemStack(Items.f_42417_)));
            assertFalse(computer.getItemHandler().isItemValid(0, new ItemStack(JLItems.AMBER.get())));
            lab.world.level.m_7471_(lab.pos, false);
            // 28 drops: the remaining ingot plus the 27 grid stacks.
            assertEquals(28, lab.drops().size());
        }
    }
}
