/*
 * Puts items into the player's first slot and calls their m_7203_, or Hands.useOn, directly, then
 * checks the world, the stack, messages sent to a player, or the strings GuiGraphics recorded in
 * drawn. Brochure screens are initialised at 427 by 240 and rendered once per check.
 */
package net.talsavio.world;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.talsavio.TestWorld;
import net.talsavio.client.gui.BrochureScreen;
import net.talsavio.entity.*;
import net.talsavio.init.JLEntities;
import net.talsavio.init.JLItems;
import net.talsavio.init.JLPaintings;
import net.talsavio.item.custom.DnaSampleItem;
import org.junit.jupiter.api.Test;

/** Park items: Jurassic mural paintings, Tylosaurus fetus, soda can, brochure screen and its need bars, DNA sample tooltip. */
class ParkItemsTest {
    private final TestWorld world = new TestWorld();

    private List<Painting> paintings() {
        // The search box spans -20 to 20 across and 50 to 80 high, covering the whole wall.
        return world.level.m_6443_(Painting.class, new AABB(-20, 50, -20, 20, 80, 20), p -> true);
    }

    @Test
    void muralHangsOnWallsAndSneakUseCyclesItsPicture() {
        // A 17 by 7 wall of Blocks.f_50493_ in the plane z = -3 gives the mural a face to hang on.
        for (int x = -8; x <= 8; x++) for (int y = 64; y <= 70; y++) world.level.m_46597_(new BlockPos(x, y, -3), Blocks.f_50493_.m_49966_());
        ItemStack mural = new ItemStack(JLItems.JURASSIC_MURAL.get(), 3);
        // The UP face of a floor block is refused with FAIL and uses no item, so the count checked
        // after the wall placement is 2, not 1.
        assertEquals(InteractionResult.FAIL, Hands.useOn(world, mural, new BlockPos(0, 63, 0), Direction.UP));
        Hands.useOn(world, mural, new BlockPos(0, 66, -3), Direction.SOUTH);
        assertEquals(1, paintings().size());
        assertSame(JLPaintings.JURASSIC_MURAL.get(), paintings().get(0).m_28554_().m_203334_());
        assertEquals(2, mural.m_41613_());

        // This player's m_6144_ always answers true; its messages list keeps what the item sends,
        // read back by index.
        ServerPlayer sneaker = new ServerPlayer(world.level, "sneaker") {
            @Override
            public boolean m_6144_() { return true; }
        };
        sneaker.m_150109_().f_35974_.set(0, mural);
        mural.m_41720_().m_7203_(world.level, sneaker, InteractionHand.MAIN_HAND);
        assertEquals("Painting: Parasaur Mural", sneaker.messages.get(0).getString());
        // Thirteen uses in all; message 12, the thirteenth, names Jurassic Mural again, so the
        // cycle wraps back to the first picture.
        for (int i = 0; i < 12; i++) mural.m_41720_().m_7203_(world.level, sneaker, InteractionHand.MAIN_HAND);
        assertEquals("Painting: Jurassic Mural", sneaker.messages.get(12).getString());
    }

    @Test
    void tylosaurusFetusHatchesWithoutTheStackName() {
        ItemStack fetus = new ItemStack(JLItems.TYLOSAURUS_SPAWN_EGG.get());
        // The stack is named Bob first; after the use, m_41788_ on it must read false.
        fetus.m_41714_(Component.m_237113_("Bob"));
        Hands.useOn(world, fetus, new BlockPos(0, 63, 3), Direction.UP);
        assertFalse(fetus.m_41788_());
        assertEquals(1, world.level.m_6443_(TylosaurusEntity.class, new AABB(-8, 60, -8, 8, 70, 8), e -> true).size());
    }

    @Test
    void playerDrinksASodaCanOverThirtyTwoTicks() {
        // Food starts at 10. After 31 ticks m_6117_ is still true and food is unchanged; tick 32
        // ends the drink, taking food from 10 to 14 and the stack from 3 to 2.
        world.player.m_36324_().foodLevel = 10;
        ItemStack soda = new ItemStack(JLItems.SODA_CAN.get(), 3);
        world.player.m_150109_().f_35974_.set(0, soda);
        soda.m_41720_().m_7203_(world.level, world.player, InteractionHand.MAIN_HAND);
        world.tick(31);
        assertTrue(world.player.m_6117_());
        assertEquals(10, world.player.m_36324_().m_38702_());
        world.tick(1);
        assertEquals(14, world.player.m_36324_().m_38702_());
        assertEquals(2, soda.m_41613_());
        assertFalse(world.player.m_6117_());
    }

    @Test
    void brochureOpensOnTheNearestCreatureAndShowsItsNeeds() {
        Minecraft mc = Minecraft.m_91087_();
        ItemStack brochure = new ItemStack(JLItems.BROCHURE.get());
        world.player.m_150109_().f_35974_.set(0, brochure);
        // With no creature spawned yet, use by the client player leaves f_91080_ null.
        brochure.m_41720_().m_7203_(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND);
        assertNull(mc.f_91080_);

        TriceratopsEntity trike = new TriceratopsEntity(JLEntities.TRICERATOPS.get(), world.level);
        // The triceratops at (6, 64, 6) with food 50 is the only creature, so the brochure must
        // open on it.
        trike.m_6034_(6, 64, 6);
        trike.setFoodLevel(50);
        world.level.m_7967_(trike);
        brochure.m_41720_().m_7203_(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND);
        BrochureScreen screen = assertInstanceOf(BrochureScreen.class, mc.f_91080_);
        screen.init(mc, 427, 240);
        GuiGraphics g = new GuiGraphics();
        screen.m_88315_(g, 0, 0, 0);
        // drawn must hold 100% and 50%, the latter being the food set above, and a blit recorded
        // as 15x35, width by height.
        assertTrue(g.drawn.containsAll(List.of("100%", "50%")), g.drawn.toString());
        assertTrue(g.drawn.stream().anyMatch(s -> s.endsWith(" 15x35")), g.drawn.toString());
        // A false m_7043_ also keeps Minecraft.m_91104_ false while this screen is open.
        assertFalse(screen.m_7043_());
    }

    @Test
    void brochureBarsShowTheNeedsOfEveryCreatureThatTracksThem() {
        StegosaurusEntity stego = JLEntities.STEGOSAURUS.get().m_20615_(world.level);
        stego.setWaterLevel(41);
        MeganeuraEntity meganeura = JLEntities.MEGANEURA.get().m_20615_(world.level);
        meganeura.setWaterLevel(42);
        meganeura.setFoodLevel(43);
        BaryonyxEntity baryonyx = JLEntities.BARYONYX.get().m_20615_(world.level);
        baryonyx.setFoodLevel(44);
        MetriacanthosaurusEntity metria = JLEntities.METRIACANTHOSAURUS.get().m_20615_(world.level);
        metria.setFoodLevel(45);
        ProceratosaurusEntity procera = JLEntities.PROCERATOSAURUS.get().m_20615_(world.level);
        procera.setFoodLevel(46);
        PteranodonEntity ptera = JLEntities.PTERANODON.get().m_20615_(world.level);
        ptera.setFoodLevel(47);
        GeosternbergiaEntity geo = JLEntities.GEOSTERNBERGIA.get().m_20615_(world.level);
        geo.setFoodLevel(48);
        // The i-th creature's brochure shows the value 41 + i (Meganeura twice: water, then food).
        List<LivingEntity> creatures = List.of(stego, meganeura, meganeura, baryonyx, metria, procera, ptera, geo);
        for (int i = 0; i < creatures.size(); i++) {
            // A new screen and GuiGraphics each round keep drawn to one creature's strings; round
            // 2 is the Meganeura again and must show 43%, its food.
            BrochureScreen screen = new BrochureScreen(creatures.get(i));
            screen.init(Minecraft.m_91087_(), 427, 240);
            GuiGraphics g = new GuiGraphics();
            screen.m_88315_(g, 0, 0, 0);
            assertTrue(g.drawn.contains((41 + i) + "%"), g.drawn.toString());
        }
    }

    @Test
    void dnaSampleTooltipShowsItsPercentageInItsColour() {
        ItemStack sample = new ItemStack(JLItems.FULL_PIPET.get());
        List<Component> lines = new ArrayList<>();
        sample.m_41720_().m_7373_(sample, world.level, lines, () -> false);
        assertTrue(lines.isEmpty());
        // With no percentage set, the first call added no lines, so the line read at index 0 comes
        // from the next call.
        DnaSampleItem.setDnaPercentage(sample, 42, DnaSampleItem.COLOR_ORANGE);
        sample.m_41720_().m_7373_(sample, world.level, lines, () -> false);
        assertEquals("DNA: 42%", lines.get(0).getString());
        // The style must equal Style.f_131099_ with only COLOR_ORANGE applied, so any extra
        // formatting fails.
        assertEquals(Style.f_131099_.m_131148_(TextColor.m_131266_(DnaSampleItem.COLOR_ORANGE)), lines.get(0).m_7383_());
    }
}
