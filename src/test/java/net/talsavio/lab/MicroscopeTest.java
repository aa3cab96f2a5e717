/*
 * Exercises the microscope, which turns an embryo plus one ostrich egg into a product after 120
 * ticks. The product depends on the embryo: a rex embryo gives its fertilized egg and a tylosaurus
 * embryo gives a marine fetus. Handler slots 0 and 1 form one row and slots 2 and 3 another, with
 * their products landing in slots 6 and 7. A row whose output is occupied stays idle while the
 * other row runs.
 */
package net.talsavio.lab;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.talsavio.block.entity.MicroscopeBlockEntity;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLItems;
import net.talsavio.world.inventory.MicroscopeMenu;
import org.junit.jupiter.api.Test;

/** Microscope: an embryo and an ostrich egg become the species' fertilized egg (tylosaurus: marine fetus) in 120 ticks. */
class MicroscopeTest {
    @Test
    void embryoAndOstrichEggBecomeFertilizedEgg() {
        Lab lab = new Lab();
        MicroscopeBlockEntity microscope = lab.place(JLBlocks.MICROSCOPE.get(), MicroscopeBlockEntity.class);
        MicroscopeMenu menu = lab.open(MicroscopeMenu.class);
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.TYRANNOSAURUSREX_EMBRYO.get())).m_41619_());
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.OSTRICH_EGG.get(), 2)).m_41619_());
        lab.world.tick(60);
        // Progress is read from the menu the client player has open. At 60 of 120 ticks, a
        // 24-pixel scale gives 12.
        var client = (MicroscopeMenu) net.minecraft.client.Minecraft.m_91087_().f_91074_.containerMenu;
        assertEquals(12, client.getProgressScaled(0, 24));
        lab.world.tick(60);
        IItemHandler items = microscope.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
        assertTrue(items.getStackInSlot(6).m_150930_(JLItems.TYRANNOSAURUSREX_FERTILIZED_EGG.get()));
        assertTrue(items.getStackInSlot(0).m_41619_());
        // Each craft uses one embryo and one ostrich egg, leaving 1 of the 2 eggs.
        assertEquals(1, items.getStackInSlot(1).m_41613_());
    }

    @Test
    void rowsFillInOrderAndFullOutputStops() {
        Lab lab = new Lab();
        MicroscopeBlockEntity microscope = lab.place(JLBlocks.MICROSCOPE.get(), MicroscopeBlockEntity.class);
        MicroscopeMenu menu = lab.open(MicroscopeMenu.class);
        var items = microscope.getItemHandler();
        items.setStackInSlot(6, new ItemStack(JLItems.TYRANNOSAURUSREX_FERTILIZED_EGG.get()));
        // The second embryo goes to slot 2. Then 64 eggs fill slot 1 and the extra 3 go to slot 3.
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.TYRANNOSAURUSREX_EMBRYO.get())).m_41619_());
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.TYLOSAURUS_EMBRYO.get())).m_41619_());
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.OSTRICH_EGG.get(), 64)).m_41619_());
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.OSTRICH_EGG.get(), 3)).m_41619_());
        assertTrue(items.getStackInSlot(2).m_150930_(JLItems.TYLOSAURUS_EMBRYO.get()));
        assertEquals(3, items.getStackInSlot(3).m_41613_());
        // A fossil is absorbed by the player inventory rather than the microscope, so slot 4 stays
        // empty.
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.REX_FOSSIL.get())).m_41619_());
        assertTrue(items.getStackInSlot(4).m_41619_());
        assertFalse(menu.f_38839_.get(2).m_5857_(new ItemStack(JLItems.TYRANNOSAURUSREX_FERTILIZED_EGG.get())));
        // Row 0 is stuck behind the fertilized egg already in slot 6, so only row 1 uses an embryo
        // and an egg.
        lab.world.tick(120);
        assertEquals(1, items.getStackInSlot(0).m_41613_());
        assertEquals(64, items.getStackInSlot(1).m_41613_());
        assertTrue(items.getStackInSlot(7).m_150930_(JLItems.MARINE_FETUS.get()));
        assertEquals(2, items.getStackInSlot(3).m_41613_());
        // Shift-clicking menu slot 2 takes the stored fertilized egg, and the next 120 ticks show
        // that row 0 then runs.
        menu.m_7648_(lab.world.player, 2);
        lab.world.tick(120);
        assertTrue(items.getStackInSlot(0).m_41619_());
        lab.world.level.m_7471_(lab.pos, false);
        // Removing the block spills its four occupied slots as four drops.
        assertEquals(4, lab.drops().size());
    }
}
