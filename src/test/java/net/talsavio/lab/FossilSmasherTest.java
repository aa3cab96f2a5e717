/*
 * Runs the fossil smasher through placement, menu shift-clicks and direct handler writes. Handler
 * slots 0 to 3 are the fossil lanes and slots 4 to 7 hold their output: lane 0 feeds slot 4 and
 * lane 3 feeds slot 7. Each fossil takes 60 ticks and becomes one raw material stack named after
 * its species. A lane whose output holds material of another name does not start, while the other
 * lanes keep running.
 */
package net.talsavio.lab;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.talsavio.block.entity.FossilSmasherBlockEntity;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLItems;
import net.talsavio.world.inventory.SmashMenu;
import org.junit.jupiter.api.Test;

/** Fossil smasher: each of four lanes turns a fossil into raw fossil material named after the fossil. */
class FossilSmasherTest {
    @Test
    void fossilBecomesNamedRawMaterialInSixtyTicks() {
        Lab lab = new Lab();
        FossilSmasherBlockEntity smasher = lab.place(JLBlocks.FOSSIL_SMASHER.get(), FossilSmasherBlockEntity.class);
        SmashMenu menu = lab.open(SmashMenu.class);
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.REX_FOSSIL.get(), 2)).m_41619_());
        lab.world.tick(30);
        // Halfway through the 60 ticks, the 73-pixel bar reads 30 * 73 / 60 = 36.5, which
        // truncates to 36.
        assertEquals(36, menu.getProgressScaled(0, 73));
        lab.world.tick(30);
        IItemHandler items = smasher.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
        ItemStack material = items.getStackInSlot(4);
        assertTrue(material.m_150930_(JLItems.RAW_FOSSIL_MATERIAL.get()));
        // The material's name comes from the fossil, so a rex fossil gives "rex raw fossil
        // material".
        assertEquals("rex raw fossil material", material.m_41786_().getString());
        assertEquals(1, items.getStackInSlot(0).m_41613_());
        lab.world.tick(60);
        // The second fossil takes another 60 ticks and stacks onto the first, which carries the
        // same name.
        assertEquals(2, items.getStackInSlot(4).m_41613_());
        assertTrue(items.getStackInSlot(0).m_41619_());
        // Shift-clicking menu slot 4 empties the output into the player's inventory.
        menu.m_7648_(lab.world.player, 4);
        assertTrue(items.getStackInSlot(4).m_41619_());
        assertTrue(lab.world.player.m_150109_().m_36063_(lab.named(JLItems.RAW_FOSSIL_MATERIAL.get(), 1, "rex raw fossil material")));
    }

    @Test
    void lanesRunApartAndOtherSpeciesMaterialBlocksALane() {
        Lab lab = new Lab();
        FossilSmasherBlockEntity smasher = lab.place(JLBlocks.FOSSIL_SMASHER.get(), FossilSmasherBlockEntity.class);
        var items = (IItemHandlerModifiable) smasher.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
        items.setStackInSlot(0, new ItemStack(JLItems.REX_FOSSIL.get()));
        // Lane 0's output already holds trike material, so the rex fossil stays put, while lane 3
        // beside it runs on its own.
        items.setStackInSlot(4, lab.named(JLItems.RAW_FOSSIL_MATERIAL.get(), 1, "trike raw fossil material"));
        items.setStackInSlot(3, new ItemStack(JLItems.DROMAEOSAURUS_FOSSIL.get()));
        lab.world.tick(60);
        assertEquals(1, items.getStackInSlot(0).m_41613_());
        assertEquals(1, items.getStackInSlot(4).m_41613_());
        // Lane 3 finishes within the same 60 ticks, and its material appears in slot 7 under this
        // exact name.
        assertEquals("dromaoesaurus raw fossil material", items.getStackInSlot(7).m_41786_().getString());
        assertTrue(items.getStackInSlot(3).m_41619_());
        // The blocked lane never built up any progress.
        assertEquals(0, smasher.getProgress(0));
    }

    @Test
    void onlyFossilsGoIntoTheLanes() {
        Lab lab = new Lab();
        FossilSmasherBlockEntity smasher = lab.place(JLBlocks.FOSSIL_SMASHER.get(), FossilSmasherBlockEntity.class);
        SmashMenu menu = lab.open(SmashMenu.class);
        IItemHandler items = smasher.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
        // Amber is not a fossil: it leaves hotbar slot 0 only for player slot 9, and all eight
        // machine slots stay empty.
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.AMBER.get())).m_41619_());
        assertTrue(lab.world.player.m_150109_().m_8020_(9).m_150930_(JLItems.AMBER.get()));
        for (int slot = 0; slot < 8; slot++) assertTrue(items.getStackInSlot(slot).m_41619_());
        // Menu slot 5 refuses a fossil and menu slot 1 refuses a gold ingot.
        assertFalse(menu.f_38839_.get(5).m_5857_(new ItemStack(JLItems.REX_FOSSIL.get())));
        assertFalse(menu.f_38839_.get(1).m_5857_(new ItemStack(Items.f_42417_)));
        // Both shift-clicks are absorbed in full, 74 fossils in all, and the later 10 sit in lane
        // 1.
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.TRIKE_FOSSIL.get(), 64)).m_41619_());
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.TRIKE_FOSSIL.get(), 10)).m_41619_());
        assertEquals(10, items.getStackInSlot(1).m_41613_());
        lab.world.level.m_7471_(lab.pos, false);
        // The machine holds only trike fossils, more than one stack's worth, and removing it
        // spills two stacks.
        assertEquals(2, lab.drops().size());
    }
}
