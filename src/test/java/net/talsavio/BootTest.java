/*
 * Boots the mod through a new TestWorld, then checks its wiring in one pass. It checks that one id
 * resolves to the mod's own block, block entity type and menu, and that placing the block yields
 * an AcidBathBlockEntity. It also checks that the velociraptor has default attributes, that each
 * mod menu has a screen, that the first brewing recipe gives the enzyme, and the config default
 * and key mapping count.
 */
package net.talsavio;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.fml.loading.StandInLoader;
import net.talsavio.config.TalsaVioConfig;
import net.talsavio.block.entity.AcidBathBlockEntity;
import net.talsavio.init.JLBlockEntities;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLEntities;
import net.talsavio.init.JLItems;
import net.talsavio.init.TalsaVioModMenus;
import org.junit.jupiter.api.Test;

/** Job 1 and 2: the loader starts the mod, and what init/ declares is in the host's registries and wired. */
class BootTest {
    @Test
    void modLoadsAndWiresItsRegistries() {
        TestWorld world = new TestWorld();
        // One id names all three registry entries, and assertSame checks identity, so an equal but
        // separate object registered under the id would fail.
        ResourceLocation acidBath = new ResourceLocation(TalsaVioMod.MOD_ID, "acid_bath");
        assertSame(JLBlocks.ACID_BATH.get(), BuiltInRegistries.BLOCK.get(acidBath));
        assertSame(JLBlockEntities.ACID_BATH.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(acidBath));
        assertSame(TalsaVioModMenus.ACID_BATH.get(), BuiltInRegistries.MENU.get(acidBath));
        BlockPos pos = new BlockPos(1, 64, 1);
        // The block entity is read back at the same position right after setting the block, with
        // no ticks in between.
        world.level.m_46597_(pos, JLBlocks.ACID_BATH.get().m_49966_());
        assertInstanceOf(AcidBathBlockEntity.class, world.level.m_7702_(pos));
        assertTrue(DefaultAttributes.SUPPLIERS.containsKey(JLEntities.VELOCIRAPTOR.get()));
        // Only keys whose m_135827_ equals MOD_ID are checked, so other menus in the registry need
        // no screen here.
        for (var menu : BuiltInRegistries.MENU.keySet())
            if (menu.m_135827_().equals(TalsaVioMod.MOD_ID))
                assertTrue(MenuScreens.SCREENS.containsKey(BuiltInRegistries.MENU.get(menu)), menu + " has a screen");
        // Depends on the mod's recipe sitting at index 0 of getRecipes, fed Items.f_42518_ as
        // input and Items.f_41910_ as ingredient.
        ItemStack brewed = BrewingRecipeRegistry.getRecipes().get(0).getOutput(new ItemStack(Items.f_42518_), new ItemStack(Items.f_41910_));
        assertSame(JLItems.PEPTIDASA_ENZIME.get(), brewed.m_41720_());
        assertTrue(TalsaVioConfig.RAPTORS_DIG_BLOCKS.get());
        // Exactly three key mappings must have been registered during boot.
        assertEquals(3, StandInLoader.keyMappings.keyMappings.size());
    }
}
