/*
 * Tests the PCR machine, which turns a named pipet or syringe plus polymerase into complete DNA
 * named for a family. The machine is placed at (2, 0), its menu is opened, and inputs are
 * shift-clicked over 3 machine slots. sample() optionally marks a DNA percentage. The tests show
 * that polymerase cost falls as that percentage rises and that the sample's name picks the output
 * family.
 */
package net.talsavio.genetics;

import static net.talsavio.init.JLItems.*;
import static net.talsavio.genetics.Lab.*;
import static net.talsavio.block.entity.PcrMachineBlockEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemStackHandler;
import net.talsavio.TestWorld;
import net.talsavio.block.entity.PcrMachineBlockEntity;
import net.talsavio.init.JLBlocks;
import net.talsavio.item.custom.DnaSampleItem;
import net.talsavio.world.inventory.PCRMachineMenu;
import org.junit.jupiter.api.Test;

/** PCR machine jobs: polymerase amplifies a named pipet or syringe sample into complete DNA of its family. */
class PcrMachineTest {
    private final TestWorld w = new TestWorld();
    private final BlockPos pos = place(w, JLBlocks.PCR_MACHINE.get(), 2, 0);
    private final PcrMachineBlockEntity be = (PcrMachineBlockEntity) w.level.m_7702_(pos);
    private final ItemStackHandler items = be.getItemHandler();
    private final PCRMachineMenu menu = open(w, pos, PCRMachineMenu.class);

    /**
     * Sets a bright green DNA percentage only when dna is above 0; with 0 the stack keeps just its
     * name and no percentage.
     */
    private static ItemStack sample(ItemStack named, int dna) {
        if (dna > 0) DnaSampleItem.setDnaPercentage(named, dna, DnaSampleItem.COLOR_BRIGHT_GREEN);
        return named;
    }

    private ItemStack output() {
        return items.getStackInSlot(OUTPUT_SLOT);
    }

    @Test
    void pcrTurnsAPipetIntoCompleteDna() {
        // 5 polymerase and a 70 percent pipet: at tick 30 progress reads 12 of 24, so a run takes
        // 60 ticks. The output is "dromaoesaur complete dna", polymerase goes from 5 to 3 (a cost
        // of 2), and the pipet is used up.
        shiftIn(w, menu, 3, stack(POLYMERASE_ENZYME.get(), 5), sample(named(FULL_PIPET.get(), "dromaoesaur full pipet"), 70));
        w.tick(30);
        assertEquals(12, Lab.<PCRMachineMenu>clientMenu().getProgressScaled(24));
        w.tick(30);
        assertTrue(output().m_150930_(COMPLETE_DNA.get()));
        assertEquals("dromaoesaur complete dna", output().m_41786_().getString());
        assertEquals(3, items.getStackInSlot(POLYMERASE_SLOT).m_41613_());
        assertTrue(items.getStackInSlot(FULL_PIPET_SLOT).m_41619_());
        menu.m_7648_(w.player, OUTPUT_SLOT);
        assertEquals(1, countInInventory(w, COMPLETE_DNA.get()));
        // The item handler capability asked for with a null side must be the very handler the
        // block entity returns.
        assertSame(items, be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null));
    }

    @Test
    void polymeraseCostFollowsTheSampleQuality() {
        // With no percentage and 2 polymerase the syringe yields nothing in 120 ticks; with 3 it
        // finishes in 60 and uses all 3. A 90 percent pipet then costs 1, so the costs are 3 with
        // no percentage, 2 at 70 and 1 at 90. "Rex" and "tyrannosaurus" both map to "tyrannosaur
        // complete dna", so the second result stacks to 2.
        shiftIn(w, menu, 3, stack(POLYMERASE_ENZYME.get(), 2), named(FULL_SYRINGE.get(), "Rex Full Syringe"));
        w.tick(120);
        assertTrue(output().m_41619_());
        items.setStackInSlot(POLYMERASE_SLOT, stack(POLYMERASE_ENZYME.get(), 3));
        w.tick(60);
        assertEquals("tyrannosaur complete dna", output().m_41786_().getString());
        assertTrue(items.getStackInSlot(POLYMERASE_SLOT).m_41619_());
        shiftIn(w, menu, 3, stack(POLYMERASE_ENZYME.get(), 1), sample(named(FULL_PIPET.get(), "tyrannosaurus full pipet"), 90));
        w.tick(60);
        assertEquals(2, output().m_41613_());
        assertTrue(items.getStackInSlot(POLYMERASE_SLOT).m_41619_());
    }

    @Test
    void unknownSamplesAndAMismatchedOutputStopTheMachine() {
        // A "pony" name and a pipet with no name both yield nothing over 60 ticks each; "trike"
        // yields "ceratopsid complete dna".
        shiftIn(w, menu, 3, stack(POLYMERASE_ENZYME.get(), 8), named(FULL_PIPET.get(), "pony full pipet"));
        w.tick(60);
        assertTrue(output().m_41619_());
        items.setStackInSlot(FULL_PIPET_SLOT, new ItemStack(FULL_PIPET.get()));
        w.tick(60);
        assertTrue(output().m_41619_());
        items.setStackInSlot(FULL_PIPET_SLOT, named(FULL_PIPET.get(), "trike full pipet"));
        w.tick(60);
        assertEquals("ceratopsid complete dna", output().m_41786_().getString());
        // A stegosaur sample cannot add to ceratopsid output: after 120 ticks the output is still
        // 1 and polymerase reads 6.
        items.setStackInSlot(FULL_PIPET_SLOT, named(FULL_PIPET.get(), "stegosaur full pipet"));
        w.tick(120);
        assertEquals(1, output().m_41613_());
        assertEquals(6, items.getStackInSlot(POLYMERASE_SLOT).m_41613_());
        // The output slot's m_5857_ rejects polymerase.
        assertFalse(menu.f_38839_.get(OUTPUT_SLOT).m_5857_(new ItemStack(POLYMERASE_ENZYME.get())));
    }

    @Test
    void savedProgressResumesAndBreakingSpillsTheSlots() {
        shiftIn(w, menu, 3, stack(POLYMERASE_ENZYME.get(), 4), named(FULL_PIPET.get(), "stegosaur full pipet"));
        // 40 ticks before the reload plus 20 after it make up the 60-tick run; breaking the block
        // leaves 2 drops.
        w.tick(40);
        TestWorld other = new TestWorld();
        PcrMachineBlockEntity loaded = reload(other, be, pos);
        other.tick(20);
        assertEquals("stegosaur complete dna", loaded.getItemHandler().getStackInSlot(OUTPUT_SLOT).m_41786_().getString());
        w.level.m_46953_(pos, false, null);
        assertEquals(2, dropsAt(w, pos).size());
    }
}
