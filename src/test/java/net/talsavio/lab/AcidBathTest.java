/*
 * Tests an acid bath block that runs two 60-tick jobs side by side: acetic acid with raw fossil
 * material makes soft tissue named for the fossil's family, and clorhidric acid with lepidolite
 * makes cesium chloride. Each test creates a new Lab, places the bath at lab.pos and loads
 * ingredients by shift-clicking through an opened menu or writing the handler's slots, then ticks
 * lab.world. Checks cover slot contents and names, client menu progress, which slots accept which
 * items, blocked outputs, what rotating or breaking the block drops, and progress after a save and
 * reload.
 */
package net.talsavio.lab;

import static net.talsavio.block.entity.AcidBathBlockEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.talsavio.block.AcidBathBlock;
import net.talsavio.block.entity.AcidBathBlockEntity;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLItems;
import net.talsavio.world.inventory.AcidBathMenu;
import org.junit.jupiter.api.Test;

/** Acid bath: raw fossil material + acetic acid to named soft tissue, clorhidric acid + lepidolite to cesium chloride. */
class AcidBathTest {
    @Test
    void bathTurnsBothRecipesInSixtyTicks() {
        Lab lab = new Lab();
        AcidBathBlockEntity bath = lab.place(JLBlocks.ACID_BATH.get(), AcidBathBlockEntity.class);
        // A freshly placed bath faces NORTH.
        assertEquals(Direction.NORTH, lab.world.level.m_8055_(lab.pos).m_61143_(AcidBathBlock.FACING));
        AcidBathMenu menu = lab.open(AcidBathMenu.class);
        // Each shift-click returns an empty stack, so every ingredient found a slot.
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.ACETIC_ACID.get(), 2)).m_41619_());
        assertTrue(lab.shiftIn(menu, lab.named(JLItems.RAW_FOSSIL_MATERIAL.get(), 2, "Ankylo raw fossil material")).m_41619_());
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.CLORHIDRIC_ACID.get())).m_41619_());
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.LEPIDOLITE.get())).m_41619_());
        // At 30 of 60 ticks the client menu's soft tissue progress reads 12 on a 24 scale.
        lab.world.tick(30);
        assertEquals(12, ((AcidBathMenu) Minecraft.m_91087_().f_91074_.containerMenu).getSoftTissueProgressScaled(24));
        lab.world.tick(30);
        IItemHandler items = bath.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
        assertTrue(items.getStackInSlot(SOFT_TISSUE_SLOT).m_150930_(JLItems.SOFT_TISSUE.get()));
        // 'Ankylo raw fossil material' gives 'Ankylo soft tissue', and the family keeps its case.
        assertEquals("Ankylo soft tissue", items.getStackInSlot(SOFT_TISSUE_SLOT).m_41786_().getString());
        assertTrue(items.getStackInSlot(CESIUM_CHLORIDE_SLOT).m_150930_(JLItems.CESIUM_CHLORIDE.get()));
        // After one job each, one of the two acetic acid and one of the two fossils remain, and
        // the single lepidolite is gone.
        assertEquals(1, items.getStackInSlot(ACETIC_ACID_SLOT).m_41613_());
        assertEquals(1, items.getStackInSlot(RAW_FOSSIL_SLOT).m_41613_());
        assertTrue(items.getStackInSlot(LEPIDOLITE_SLOT).m_41619_());
        // Sixty more ticks make a second soft tissue, while cesium stays at 1 because no
        // lepidolite is left.
        lab.world.tick(60);
        assertEquals(2, items.getStackInSlot(SOFT_TISSUE_SLOT).m_41613_());
        assertEquals(1, items.getStackInSlot(CESIUM_CHLORIDE_SLOT).m_41613_());
    }

    @Test
    void softTissueWaitsForMatchingOutputAndRestartsWhenAcidIsTaken() {
        Lab lab = new Lab();
        var items = lab.place(JLBlocks.ACID_BATH.get(), AcidBathBlockEntity.class).getItemHandler();
        // The output already holds 'Rex soft tissue' and the fossil is unnamed; a full 60 ticks
        // take no fossil, so the job waits for an output it can stack onto.
        items.setStackInSlot(ACETIC_ACID_SLOT, new ItemStack(JLItems.ACETIC_ACID.get(), 4));
        items.setStackInSlot(RAW_FOSSIL_SLOT, new ItemStack(JLItems.RAW_FOSSIL_MATERIAL.get(), 4));
        items.setStackInSlot(SOFT_TISSUE_SLOT, lab.named(JLItems.SOFT_TISSUE.get(), 1, "Rex soft tissue"));
        lab.world.tick(60);
        assertEquals(4, items.getStackInSlot(RAW_FOSSIL_SLOT).m_41613_());
        // The output is cleared and 30 ticks pass; taking the acid away for one tick then resets
        // progress. Once it is back the job needs all 60 ticks again and gives 'unknown soft
        // tissue' from the unnamed fossil.
        items.setStackInSlot(SOFT_TISSUE_SLOT, ItemStack.f_41583_);
        lab.world.tick(30);
        ItemStack acid = items.extractItem(ACETIC_ACID_SLOT, 4, false);
        lab.world.tick(1);
        items.setStackInSlot(ACETIC_ACID_SLOT, acid);
        lab.world.tick(59);
        assertTrue(items.getStackInSlot(SOFT_TISSUE_SLOT).m_41619_());
        lab.world.tick(1);
        assertEquals("unknown soft tissue", items.getStackInSlot(SOFT_TISSUE_SLOT).m_41786_().getString());
        // A second job stacks onto the first and makes 2.
        lab.world.tick(60);
        assertEquals(2, items.getStackInSlot(SOFT_TISSUE_SLOT).m_41613_());
    }

    @Test
    void menuAndHandlerTakeOnlyTheirIngredients() {
        Lab lab = new Lab();
        var items = lab.place(JLBlocks.ACID_BATH.get(), AcidBathBlockEntity.class).getItemHandler();
        AcidBathMenu menu = lab.open(AcidBathMenu.class);
        // Three lepidolite go to their slot; an unrelated item is not taken by the bath and is
        // found at player inventory index 9.
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.LEPIDOLITE.get(), 3)).m_41619_());
        assertEquals(3, items.getStackInSlot(LEPIDOLITE_SLOT).m_41613_());
        assertTrue(lab.shiftIn(menu, new ItemStack(Items.f_42417_)).m_41619_());
        assertTrue(lab.world.player.m_150109_().m_8020_(9).m_150930_(Items.f_42417_));
        // None of the six menu slots accepts that item.
        for (int slot = 0; slot < 6; slot++) assertFalse(menu.f_38839_.get(slot).m_5857_(new ItemStack(Items.f_42417_)));
        // Output slots refuse their own products, both through the handler and through the menu.
        assertFalse(items.isItemValid(SOFT_TISSUE_SLOT, new ItemStack(JLItems.SOFT_TISSUE.get())));
        assertFalse(menu.f_38839_.get(CESIUM_CHLORIDE_SLOT).m_5857_(new ItemStack(JLItems.CESIUM_CHLORIDE.get())));
        // Moving the cesium output through the menu empties the slot into the player's inventory.
        items.setStackInSlot(CESIUM_CHLORIDE_SLOT, new ItemStack(JLItems.CESIUM_CHLORIDE.get(), 5));
        menu.m_7648_(lab.world.player, CESIUM_CHLORIDE_SLOT);
        assertTrue(items.getStackInSlot(CESIUM_CHLORIDE_SLOT).m_41619_());
        assertTrue(lab.world.player.m_150109_().m_36063_(new ItemStack(JLItems.CESIUM_CHLORIDE.get())));
    }

    @Test
    void fullCesiumOutputStopsAndOnlyBreakingDropsTheContents() {
        Lab lab = new Lab();
        AcidBathBlockEntity bath = lab.place(JLBlocks.ACID_BATH.get(), AcidBathBlockEntity.class);
        var items = bath.getItemHandler();
        // With cesium chloride already at 64, 61 ticks take no lepidolite, so a full output stops
        // the job.
        items.setStackInSlot(CLORHIDRIC_ACID_SLOT, new ItemStack(JLItems.CLORHIDRIC_ACID.get()));
        items.setStackInSlot(LEPIDOLITE_SLOT, new ItemStack(JLItems.LEPIDOLITE.get()));
        items.setStackInSlot(CESIUM_CHLORIDE_SLOT, new ItemStack(JLItems.CESIUM_CHLORIDE.get(), 64));
        lab.world.tick(61);
        assertEquals(1, items.getStackInSlot(LEPIDOLITE_SLOT).m_41613_());
        // Changing only the FACING state drops nothing and keeps the same block entity.
        lab.world.level.m_46597_(lab.pos, lab.world.level.m_8055_(lab.pos).m_61124_(AcidBathBlock.FACING, Direction.EAST));
        assertTrue(lab.drops().isEmpty());
        assertSame(bath, lab.world.level.m_7702_(lab.pos));
        // Removing the block drops the three stocked stacks.
        lab.world.level.m_7471_(lab.pos, false);
        assertEquals(3, lab.drops().size());
    }

    @Test
    void brokenBathDropsItsContentsAndNotItself() {
        Lab lab = new Lab();
        var items = lab.place(JLBlocks.ACID_BATH.get(), AcidBathBlockEntity.class).getItemHandler();
        items.setStackInSlot(LEPIDOLITE_SLOT, new ItemStack(JLItems.LEPIDOLITE.get(), 2));
        // Destroying the block with drops on gives one drop, the lepidolite, and no bath item.
        lab.world.level.m_46961_(lab.pos, true);
        assertEquals(1, lab.drops().size());
        assertTrue(lab.drops().get(0).m_32055_().m_150930_(JLItems.LEPIDOLITE.get()));
    }

    @Test
    void savedProgressResumesAfterReload() {
        Lab lab = new Lab();
        AcidBathBlockEntity bath = lab.place(JLBlocks.ACID_BATH.get(), AcidBathBlockEntity.class);
        bath.getItemHandler().setStackInSlot(CLORHIDRIC_ACID_SLOT, new ItemStack(JLItems.CLORHIDRIC_ACID.get()));
        bath.getItemHandler().setStackInSlot(LEPIDOLITE_SLOT, new ItemStack(JLItems.LEPIDOLITE.get()));
        // After 40 ticks the block entity is saved and replaced by one loaded from that data; 20
        // more ticks finish the 60-tick job, so progress is restored on load.
        lab.world.tick(40);
        lab.world.level.setBlockEntity(BlockEntity.loadStatic(lab.pos, bath.m_58900_(), bath.saveWithFullMetadata()));
        AcidBathBlockEntity loaded = (AcidBathBlockEntity) lab.world.level.m_7702_(lab.pos);
        assertNotSame(bath, loaded);
        lab.world.tick(20);
        assertEquals(1, loaded.getItemHandler().getStackInSlot(CESIUM_CHLORIDE_SLOT).m_41613_());
    }
}
