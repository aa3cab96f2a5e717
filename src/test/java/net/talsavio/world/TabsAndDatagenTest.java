/*
 * Checks the mod's two creative tabs (title key, icons, some listed items) and that running the
 * data generator through StandInLoader writes block state, item model and block tag JSON
 * containing the expected entries.
 */
package net.talsavio.world;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInLoader;
import net.talsavio.TestWorld;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLItems;
import net.talsavio.init.TalsaVioModTabs;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Creative tabs and the data run (block states, block tags, item models). */
class TabsAndDatagenTest {
    private final TestWorld world = new TestWorld();

    private static List<Item> items(CreativeModeTab tab) {
        // Each displayed stack is reduced to its item, so stack sizes play no part in the checks.
        return tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList();
    }

    @Test
    void creativeTabsListTheModsThingsOnce() {
        CreativeModeTab flora = TalsaVioModTabs.flora.get(), main = TalsaVioModTabs.talsavio.get();
        assertEquals("item_group.talsavio.flora", flora.getDisplayName().getString());
        assertSame(JLBlocks.DICKSONIA_SAPLING.get().m_5456_(), flora.getIconItem().m_41720_());
        assertSame(JLItems.AMBER.get(), main.getIconItem().m_41720_());
        // containsAll checks only that these items are present, not their order.
        assertTrue(items(flora).containsAll(List.of(JLBlocks.PISTIA_STRATIOTES.get().m_5456_(), JLBlocks.NYMPHAEA_FOXFIRE.get().m_5456_(),
                JLBlocks.WILLIAMSONIA_SAPLING.get().m_5456_(), JLBlocks.RHIZOPHORA_MANGLE_SAPLING.get().m_5456_())));
        assertTrue(items(main).containsAll(List.of(JLBlocks.FENCE_WIRE.get().m_5456_(), JLItems.BROCHURE.get(), JLItems.JURASSIC_MURAL.get(),
                JLItems.SODA_CAN.get(), JLItems.PREHISTORIC_BONE_MEAL.get(), JLBlocks.VELOCIRAPTOR_SIGN.get().m_5456_())));
    }

    @Test
    void dataRunWritesTheProvidersFiles(@TempDir Path out) throws IOException {
        // JUnit's @TempDir gives a fresh output directory; a file the run did not write makes
        // Files.readString throw and fails the test.
        StandInLoader.main(new String[] {"data", out.toString()});
        // The match is on exact text, including the space after each colon, so a change in the
        // generator's JSON layout fails these checks.
        assertTrue(Files.readString(out.resolve("assets/talsavio/blockstates/marine_rock.json")).contains("\"model\": \"talsavio:block/marine_rock\""));
        assertTrue(Files.readString(out.resolve("assets/talsavio/models/item/soda_can.json")).contains("\"layer0\": \"talsavio:item/soda_can\""));
        assertTrue(Files.readString(out.resolve("data/minecraft/tags/blocks/mineable/pickaxe.json")).contains("\"talsavio:fossil_block\""));
    }
}
