/*
 * Tests a synthetizer block that turns one complete DNA and one empty embryo into an embryo of the
 * species mapped from the DNA's name, in 50 ticks. JUnit Jupiter builds a new instance for each
 * test method, so every test gets its own world, placed block, block entity, item handler and menu
 * opened at the block. Items go in by shift-clicking through the menu or by writing slots
 * directly. The test then ticks the world and checks slots, the client menu, a reloaded copy or
 * the drops.
 */
package net.talsavio.genetics;

import static net.talsavio.init.JLItems.*;
import static net.talsavio.genetics.Lab.*;
import static net.talsavio.block.entity.SynthetizerBlockEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.talsavio.TestWorld;
import net.talsavio.block.entity.SynthetizerBlockEntity;
import net.talsavio.init.JLBlocks;
import net.talsavio.world.inventory.SynthetizerMenu;
import org.junit.jupiter.api.Test;

/** Synthetizer jobs: complete DNA and an empty embryo become an embryo of the DNA's family. */
class SynthetizerTest {
    private final TestWorld w = new TestWorld();
    private final BlockPos pos = place(w, JLBlocks.SYNTHETIZER.get(), -2, 0);
    private final SynthetizerBlockEntity be = (SynthetizerBlockEntity) w.level.m_7702_(pos);
    private final ItemStackHandler items = be.getItemHandler();
    private final SynthetizerMenu menu = open(w, pos, SynthetizerMenu.class);

    /**
     * Reads OUTPUT_SLOT again on every call, so a check made after ticking sees the current stack
     * and not one captured earlier.
     */
    private ItemStack output() {
        return items.getStackInSlot(OUTPUT_SLOT);
    }

    @Test
    void synthetizerMakesAnEmbryoFromCompleteDna() {
        // Named DNA and four empty embryos go in through the menu; the family word 'dromaoesaur'
        // is what leads to the Velociraptor embryo checked at 40.
        shiftIn(w, menu, 3, named(COMPLETE_DNA.get(), "dromaoesaur complete dna"), stack(EMPTY_EMBRYO.get(), 4));
        assertEquals(4, items.getStackInSlot(EMPTY_EMBRYO_SLOT).m_41613_());
        // Halfway through the job, after 25 ticks, the synced client menu reads progress 25, so
        // progress counts up one per tick toward a 50-tick job.
        w.tick(25);
        assertEquals(25, Lab.<SynthetizerMenu>clientMenu().getProgress());
        w.tick(25);
        assertTrue(output().m_150930_(VELOCIRAPTOR_EMBRYO.get()));
        // One job uses the single DNA and one of the four embryos, which leaves 3.
        assertTrue(items.getStackInSlot(DNA_SLOT).m_41619_());
        assertEquals(3, items.getStackInSlot(EMPTY_EMBRYO_SLOT).m_41613_());
        // Moving the output slot through the menu must put exactly one Velociraptor embryo into
        // the player's inventory.
        menu.m_7648_(w.player, OUTPUT_SLOT);
        assertEquals(1, countInInventory(w, VELOCIRAPTOR_EMBRYO.get()));
    }

    @Test
    void anOccupiedOutputOrUnmappedDnaStopsTheMachine() {
        // Complete DNA with no family name makes nothing in 50 ticks, a whole job's length.
        shiftIn(w, menu, 3, stack(EMPTY_EMBRYO.get(), 8), new ItemStack(COMPLETE_DNA.get()));
        w.tick(50);
        assertTrue(output().m_41619_());
        // A name whose family has no embryo mapping also makes nothing.
        items.setStackInSlot(DNA_SLOT, named(COMPLETE_DNA.get(), "amphibian complete dna"));
        w.tick(50);
        assertTrue(output().m_41619_());
        // A capitalised name still maps, and a stack of 2 leaves room for a second job.
        ItemStack dna = named(COMPLETE_DNA.get(), "Stegosaur Complete DNA");
        dna.m_41764_(2);
        items.setStackInSlot(DNA_SLOT, dna);
        // 100 ticks would be enough for two jobs, but only one embryo appears because the occupied
        // output stops the second; one DNA and 7 of the 8 embryos stay.
        w.tick(100);
        assertEquals(1, output().m_41613_());
        assertTrue(output().m_150930_(STEGOSAURUS_EMBRYO.get()));
        assertEquals(1, items.getStackInSlot(DNA_SLOT).m_41613_());
        assertEquals(7, items.getStackInSlot(EMPTY_EMBRYO_SLOT).m_41613_());
    }

    @Test
    void aFamilyWithSeveralSpeciesYieldsOneOfThem() {
        // Collects each item that appears over 30 runs; the assertion at 75 needs exactly these
        // three species, so no other item may turn up.
        Set<Item> made = new HashSet<>();
        shiftIn(w, menu, 3, stack(EMPTY_EMBRYO.get(), 40));
        for (int i = 0; i < 30; i++) {
            // Each round refills the DNA, runs one 50-tick job and then clears OUTPUT_SLOT, so the
            // next job is not blocked by an occupied output.
            items.setStackInSlot(DNA_SLOT, named(COMPLETE_DNA.get(), "hadrosaur complete dna"));
            w.tick(50);
            made.add(output().m_41720_());
            items.setStackInSlot(OUTPUT_SLOT, ItemStack.f_41583_);
        }
        assertEquals(Set.of(PARASAUROLOPHUS_EMBRYO.get(), HADROSAURUS_EMBRYO.get(), MAIASAURA_EMBRYO.get()), made);
    }

    @Test
    void savedProgressResumesAndBreakingSpillsTheSlots() {
        // 40 of the 50 ticks run here, the block entity is saved into a second world, and 10 more
        // ticks there finish the job, so progress carries over in the saved data.
        shiftIn(w, menu, 3, named(COMPLETE_DNA.get(), "stegosaur complete dna"), stack(EMPTY_EMBRYO.get(), 1));
        w.tick(40);
        TestWorld other = new TestWorld();
        SynthetizerBlockEntity loaded = reload(other, be, pos);
        other.tick(10);
        assertTrue(loaded.getItemHandler().getStackInSlot(OUTPUT_SLOT).m_150930_(STEGOSAURUS_EMBRYO.get()));
        // The original block still holds its DNA and embryo, so breaking it spills 2 drops.
        w.level.m_46953_(pos, false, null);
        assertEquals(2, dropsAt(w, pos).size());
    }
}
