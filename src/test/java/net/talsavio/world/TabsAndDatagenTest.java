package net.talsavio.world;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.model.generators.ModelFile;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.talsavio.TestWorld;
import net.talsavio.datagen.ModBlockStateProvider;
import net.talsavio.datagen.ModBlockTagGenerator;
import net.talsavio.datagen.ModItemModelProvider;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLItems;
import net.talsavio.init.TalsaVioModTabs;
import org.junit.jupiter.api.Test;

/** Creative tabs and data generation (block states, block tags, item models). */
class TabsAndDatagenTest {
    private final TestWorld world = new TestWorld();

    private static List<Item> items(CreativeModeTab tab) {
        return tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList();
    }

    @Test
    void creativeTabsListTheModsThingsOnce() {
        CreativeModeTab flora = TalsaVioModTabs.flora.get(), main = TalsaVioModTabs.talsavio.get();
        assertEquals("item_group.talsavio.flora", flora.getDisplayName().getString());
        assertSame(JLBlocks.DICKSONIA_SAPLING.get().m_5456_(), flora.getIconItem().m_41720_());
        assertSame(JLItems.AMBER.get(), main.getIconItem().m_41720_());
        assertTrue(items(flora).containsAll(List.of(JLBlocks.PISTIA_STRATIOTES.get().m_5456_(), JLBlocks.NYMPHAEA_FOXFIRE.get().m_5456_(),
                JLBlocks.WILLIAMSONIA_SAPLING.get().m_5456_(), JLBlocks.RHIZOPHORA_MANGLE_SAPLING.get().m_5456_())));
        assertTrue(items(main).containsAll(List.of(JLBlocks.FENCE_WIRE.get().m_5456_(), JLItems.BROCHURE.get(), JLItems.JURASSIC_MURAL.get(),
                JLItems.SODA_CAN.get(), JLItems.PREHISTORIC_BONE_MEAL.get(), JLBlocks.VELOCIRAPTOR_SIGN.get().m_5456_())));
    }

    @Test
    void datagenDescribesTheSimpleBlocksTagsAndItemModels() {
        Map<Block, ModelFile> states = new ModBlockStateProvider(new PackOutput(), new ExistingFileHelper()) {
            Map<Block, ModelFile> run() { registerStatesAndModels(); return registeredBlocks; }
        }.run();
        assertEquals(Set.of(JLBlocks.AMBER_BLOCK.get(), JLBlocks.MARINE_AMBER_BLOCK.get(), JLBlocks.MARINE_ROCK.get(),
                JLBlocks.PREHISTORIC_ROCK.get(), JLBlocks.PREHISTORIC_STONE.get()), states.keySet());

        var tags = new ModBlockTagGenerator(new PackOutput(), CompletableFuture.completedFuture(null), new ExistingFileHelper()) {
            Map<?, List<Block>> run() { m_6577_(null); return builders; }
        }.run();
        assertEquals(tags.get(BlockTags.f_144282_), tags.get(BlockTags.f_144286_));
        assertTrue(tags.get(BlockTags.f_144282_).contains(JLBlocks.FOSSIL_BLOCK.get()));

        Set<ResourceLocation> models = new ModItemModelProvider(new PackOutput(), new ExistingFileHelper()) {
            Set<ResourceLocation> run() { registerModels(); return generatedModels.keySet(); }
        }.run();
        assertTrue(models.containsAll(List.of(new ResourceLocation("talsavio", "item/soda_can"), new ResourceLocation("talsavio", "item/amber"),
                new ResourceLocation("talsavio", "item/velociraptor_spawn_egg"))));
    }
}
