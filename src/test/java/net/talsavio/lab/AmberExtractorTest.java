/*
 * Drives an amber extractor through a Lab fixture and checks its item slots, its LIT block-state
 * flag and the menu's crafting state and progress. The fixture places the machine, and each test
 * either opens the menu or writes straight into the item handler, then advances the world by a set
 * number of ticks. The craft takes exactly 50 ticks: the output is still empty after 49 and filled
 * on the 50th. The later tests address the slots by raw index: 0 holds the input, 1 the tube or
 * syringe, and 2 the output.
 */
package net.talsavio.lab;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.talsavio.block.AmberExtractorBlock;
import net.talsavio.block.entity.AmberExtractorBlockEntity;
import net.talsavio.entity.util.SpeciesFamilyHelper;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLItems;
import net.talsavio.item.custom.DnaSampleItem;
import net.talsavio.world.inventory.AmberExtractorMenu;
import org.junit.jupiter.api.Test;

/** Amber extractor: amber or frozen lamprey + test tube to named impure blood, soft tissue + syringe to a full syringe; LIT while crafting. */
class AmberExtractorTest {
    /**
     * Reads the LIT property of the block state at the lab position, so the extractor must still
     * be standing there.
     */
    private boolean lit(Lab lab) {
        return lab.world.level.m_8055_(lab.pos).m_61143_(AmberExtractorBlock.LIT);
    }

    @Test
    void amberAndTubeGiveImpureBloodWhileLit() {
        Lab lab = new Lab();
        AmberExtractorBlockEntity extractor = lab.place(JLBlocks.AMBER_EXTRACTOR.get(), AmberExtractorBlockEntity.class);
        AmberExtractorMenu menu = lab.open(AmberExtractorMenu.class);
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.AMBER.get(), 2)).m_41619_());
        assertTrue(lab.shiftIn(menu, new ItemStack(JLItems.TEST_TUBE.get(), 2)).m_41619_());
        // A single tick is enough to start the craft and switch LIT on.
        lab.world.tick(1);
        assertTrue(lit(lab));
        // After 49 ticks in all, the craft is still running and the output is empty, so the
        // product cannot arrive before tick 50.
        lab.world.tick(48);
        assertTrue(menu.isCrafting());
        assertTrue(extractor.getItemHandler().getStackInSlot(AmberExtractorBlockEntity.OUTPUT_SLOT).m_41619_());
        // The 50th tick finishes the craft and uses one amber and one tube from the two of each
        // put in.
        lab.world.tick(1);
        ItemStack blood = extractor.getItemHandler().getStackInSlot(AmberExtractorBlockEntity.OUTPUT_SLOT);
        assertTrue(blood.m_150930_(JLItems.IMPURE_BLOOD.get()));
        String name = blood.m_41786_().getString();
        // The display name is the family followed by "_impure_blood". Stripping that suffix must
        // leave one of the amber dinosaur families.
        assertTrue(List.of(SpeciesFamilyHelper.amberDinosaurFamilies()).contains(name.replace("_impure_blood", "")), name);
        assertEquals(1, extractor.getItemHandler().getStackInSlot(AmberExtractorBlockEntity.INPUT_SLOT).m_41613_());
        // The finished blood still sits in the output, and an occupied output blocks a new craft
        // (see the third test), so the machine goes dark and keeps its last tube.
        lab.world.tick(5);
        assertFalse(lit(lab));
        assertFalse(menu.isCrafting());
        assertEquals(1, extractor.getItemHandler().getStackInSlot(AmberExtractorBlockEntity.TEST_TUBE_SLOT).m_41613_());
    }

    @Test
    void inputDecidesResultAndMismatchStaysIdle() {
        Lab lab = new Lab();
        AmberExtractorBlockEntity extractor = lab.place(JLBlocks.AMBER_EXTRACTOR.get(), AmberExtractorBlockEntity.class);
        var items = extractor.getItemHandler();
        items.setStackInSlot(0, new ItemStack(JLItems.AMBER.get()));
        items.setStackInSlot(1, new ItemStack(JLItems.EMPTY_SYRINGE.get()));
        // Amber paired with an empty syringe is a mismatch: after 60 ticks nothing runs and the
        // output stays empty.
        lab.world.tick(60);
        assertFalse(lit(lab));
        assertTrue(items.getStackInSlot(2).m_41619_());
        // The species in the soft tissue's name carries into the result's name, so "Ankylo Rex
        // soft tissue" becomes "ankylo_rex_full_syringe".
        items.setStackInSlot(0, lab.named(JLItems.SOFT_TISSUE.get(), 1, "Ankylo Rex soft tissue"));
        lab.world.tick(50);
        ItemStack syringe = items.getStackInSlot(2);
        assertTrue(syringe.m_150930_(JLItems.FULL_SYRINGE.get()));
        assertEquals("ankylo_rex_full_syringe", syringe.m_41786_().getString());
        int dna = DnaSampleItem.getDnaPercentage(syringe);
        // The DNA percentage varies from craft to craft, so only its range of 5 to 40 is checked.
        assertTrue(dna >= 5 && dna <= 40, "dna " + dna);
        // The output is cleared first so that the lamprey craft is not blocked.
        items.setStackInSlot(2, ItemStack.f_41583_);
        items.setStackInSlot(0, new ItemStack(JLItems.FROZEN_LAMPREY.get()));
        items.setStackInSlot(1, new ItemStack(JLItems.TEST_TUBE.get()));
        lab.world.tick(50);
        String name = items.getStackInSlot(2).m_41786_().getString();
        // Frozen lamprey with a tube yields blood named after a marine family instead of an amber
        // family.
        assertTrue(List.of(SpeciesFamilyHelper.marineFamilies()).contains(name.replace("_impure_blood", "")), name);
    }

    @Test
    void filledOutputOrMissingTubeStopsAndResets() {
        Lab lab = new Lab();
        AmberExtractorBlockEntity extractor = lab.place(JLBlocks.AMBER_EXTRACTOR.get(), AmberExtractorBlockEntity.class);
        AmberExtractorMenu menu = lab.open(AmberExtractorMenu.class);
        var items = extractor.getItemHandler();
        items.setStackInSlot(0, new ItemStack(JLItems.AMBER.get(), 3));
        items.setStackInSlot(1, new ItemStack(JLItems.TEST_TUBE.get(), 3));
        // The output is pre-filled with blood, so after 60 ticks all 3 amber remain and no craft
        // has started.
        items.setStackInSlot(2, lab.named(JLItems.IMPURE_BLOOD.get(), 1, "tyrannosaur_impure_blood"));
        lab.world.tick(60);
        assertEquals(3, items.getStackInSlot(0).m_41613_());
        items.setStackInSlot(2, ItemStack.f_41583_);
        lab.world.tick(30);
        // With the output cleared, progress counts one per tick, so 30 ticks give 30.
        assertEquals(30, menu.getProgress());
        // Pulling every tube out mid-craft drops progress back to 0 and switches LIT off on the
        // next tick.
        ItemStack tubes = items.extractItem(1, 3, false);
        lab.world.tick(1);
        assertEquals(0, menu.getProgress());
        assertFalse(lit(lab));
        items.setStackInSlot(1, tubes);
        // With the tubes back, the craft restarts from zero, and 49 ticks are one short of the 50
        // needed.
        lab.world.tick(49);
        assertTrue(items.getStackInSlot(2).m_41619_());
        // Menu slot 2 refuses blood, so a player cannot put a product into the output.
        assertFalse(menu.f_38839_.get(2).m_5857_(new ItemStack(JLItems.IMPURE_BLOOD.get())));
        // The ingot leaves hotbar slot 0, so the leftover is empty, yet input slot 0 still holds
        // amber, so the ingot did not end up there.
        assertTrue(lab.shiftIn(menu, new ItemStack(Items.f_42417_)).m_41619_());
        assertTrue(items.getStackInSlot(0).m_150930_(JLItems.AMBER.get()));
        lab.world.level.m_7471_(lab.pos, false);
        // The machine holds amber and tubes, and removing the block spills them as two item
        // entities.
        assertEquals(2, lab.drops().size());
    }
}
