/*
 * Tests an ultra centrifuge block that spins FENOL, PEPTIDASA_ENZIME, an EMPTY_PIPET, impure blood
 * whose name begins with a family, and CESIUM_CHLORIDE into a full pipet named for that family, in
 * 200 ticks. Each test instance gets a fresh world, placed block, block entity and item handler.
 * fill opens a menu and shift-clicks all five inputs at a chosen count. Tests then tick the world
 * and check slots, menu progress, a reloaded copy or the drops after breaking.
 */
package net.talsavio.genetics;

import static net.talsavio.init.JLItems.*;
import static net.talsavio.genetics.Lab.*;
import static net.talsavio.block.entity.UltraCentrifugeBlockEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.talsavio.TestWorld;
import net.talsavio.block.entity.UltraCentrifugeBlockEntity;
import net.talsavio.init.JLBlocks;
import net.talsavio.item.custom.DnaSampleItem;
import net.talsavio.world.inventory.UltraCentrifugeMenu;
import org.junit.jupiter.api.Test;

/** Ultra centrifuge jobs: five reagents and a named impure blood become a full pipet of that family. */
class UltraCentrifugeTest {
    private final TestWorld w = new TestWorld();
    private final BlockPos pos = place(w, JLBlocks.ULTRA_CENTRIFUGE.get(), 0, 2);
    private final UltraCentrifugeBlockEntity be = (UltraCentrifugeBlockEntity) w.level.m_7702_(pos);
    private final ItemStackHandler items = be.getItemHandler();

    /**
     * Opens a new menu and shift-clicks count of each reagent plus the blood; the blood stack is
     * resized to count first, so callers pass a single named stack. Returns the menu for progress
     * checks.
     */
    private UltraCentrifugeMenu fill(ItemStack blood, int count) {
        UltraCentrifugeMenu menu = open(w, pos, UltraCentrifugeMenu.class);
        blood.m_41764_(count);
        shiftIn(w, menu, 6, stack(FENOL.get(), count), stack(PEPTIDASA_ENZIME.get(), count),
                stack(EMPTY_PIPET.get(), count), blood, stack(CESIUM_CHLORIDE.get(), count));
        return menu;
    }

    @Test
    void centrifugeMakesAFullPipetFromNamedBlood() {
        UltraCentrifugeMenu menu = fill(named(IMPURE_BLOOD.get(), "dromaoesaur_impure_blood"), 1);
        // At 100 of 200 ticks the client menu scales progress to 12 on a 24 scale (100 / 200 ×
        // 24).
        w.tick(100);
        assertEquals(12, Lab.<UltraCentrifugeMenu>clientMenu().getProgressScaled(24));
        w.tick(100);
        ItemStack pipet = items.getStackInSlot(OUTPUT_SLOT);
        assertTrue(pipet.m_150930_(FULL_PIPET.get()));
        // 'dromaoesaur_impure_blood' gives 'dromaoesaur full pipet': the family word is kept and
        // the underscores do not carry into the name.
        assertEquals("dromaoesaur full pipet", pipet.m_41786_().getString());
        int dna = DnaSampleItem.getDnaPercentage(pipet);
        // The DNA share varies, so only the 50 to 90 range is checked.
        assertTrue(dna >= 50 && dna <= 90, "dna " + dna);
        // Slots 0 to 4 hold the five inputs; one of each was loaded and each is used up.
        for (int slot = 0; slot < 5; slot++) assertTrue(items.getStackInSlot(slot).m_41619_());
        menu.m_7648_(w.player, OUTPUT_SLOT);
        assertEquals(1, countInInventory(w, FULL_PIPET.get()));
    }

    @Test
    void bloodWithoutAFamilyNameIsNotSpun() {
        // Blood with no custom name runs a full 200 ticks and gives no output.
        fill(new ItemStack(IMPURE_BLOOD.get()), 1);
        w.tick(200);
        assertTrue(items.getStackInSlot(OUTPUT_SLOT).m_41619_());
        // A name with no family word before 'Impure Blood' also fails; FENOL_SLOT still holds 1,
        // so no input was taken.
        items.setStackInSlot(IMPURE_BLOOD_SLOT, named(IMPURE_BLOOD.get(), "Impure Blood"));
        w.tick(200);
        assertTrue(items.getStackInSlot(OUTPUT_SLOT).m_41619_());
        assertEquals(1, items.getStackInSlot(FENOL_SLOT).m_41613_());
    }

    @Test
    void progressResetsWhenAnInputLeavesAndAFullOutputStopsTheMachine() {
        // Two sets are loaded. Taking the cesium out for one tick at 150 ticks resets progress, so
        // once it is back a full 200 ticks are needed again: the output is empty at 199 and filled
        // at 200.
        UltraCentrifugeMenu menu = fill(named(IMPURE_BLOOD.get(), "Rex Impure Blood"), 2);
        w.tick(150);
        ItemStack cesium = items.extractItem(CESIUM_CHLORIDE_SLOT, 2, false);
        w.tick(1);
        items.setStackInSlot(CESIUM_CHLORIDE_SLOT, cesium);
        w.tick(199);
        assertTrue(items.getStackInSlot(OUTPUT_SLOT).m_41619_());
        w.tick(1);
        // Case is folded: 'Rex Impure Blood' gives 'rex full pipet'.
        assertEquals("rex full pipet", items.getStackInSlot(OUTPUT_SLOT).m_41786_().getString());
        // 400 more ticks would be two jobs, but the pipet in OUTPUT_SLOT blocks the second. The
        // output stays at 1, FENOL keeps its second unit, and progress on the server menu reads 0.
        w.tick(400);
        assertEquals(1, items.getStackInSlot(OUTPUT_SLOT).m_41613_());
        assertEquals(1, items.getStackInSlot(FENOL_SLOT).m_41613_());
        assertEquals(0, menu.getProgressScaled(24));
    }

    @Test
    void savedProgressResumesAndBreakingSpillsTheSlots() {
        fill(named(IMPURE_BLOOD.get(), "rex_impure_blood"), 1);
        // 150 ticks here plus 50 in the reloaded copy add up to the 200 a job needs.
        w.tick(150);
        TestWorld other = new TestWorld();
        UltraCentrifugeBlockEntity loaded = reload(other, be, pos);
        other.tick(50);
        assertTrue(loaded.getItemHandler().getStackInSlot(OUTPUT_SLOT).m_150930_(FULL_PIPET.get()));
        w.level.m_46953_(pos, false, null);
        // At 150 ticks the original still holds all five inputs, so breaking it spills 5 stacks.
        assertEquals(5, dropsAt(w, pos).size());
    }
}
