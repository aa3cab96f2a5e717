/*
 * Spawns herbivores with Dinos.spawn in fresh TestWorld instances, sets their food or water
 * levels, places grass, water or dropped items, and ticks to check eating, drinking, harm from
 * empty needs and attacks that reach bystanders. Other tests round-trip entities through the two
 * reload helpers, which save with m_20240_ and load that tag with m_20258_ into a new entity of
 * the same type. These checks confirm that textures, needs, sex and m_21233_ persist. Each test
 * builds its own world, so no test shares state with another.
 */
package net.talsavio.herd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.talsavio.TestWorld;
import net.talsavio.entity.*;
import net.talsavio.init.JLEntities;
import net.talsavio.init.JLItems;
import org.junit.jupiter.api.Test;

/** Herbivore jobs: Triceratops, Brachiosaurus and the simple plant eaters graze, drink, starve and keep their needs and skins on save; egg spawns start at full health; the Apatosaurus stomps. */
class HerbivoreTest {
    @Test
    void hungryTriceratopsWalksToDroppedWheatAndEatsIt() {
        TestWorld w = new TestWorld();
        TriceratopsEntity trike = Dinos.spawn(w, JLEntities.TRICERATOPS.get(), 0.5, 64, 0.5);
        trike.setFoodLevel(50);
        // Two wheat items lie at x 6.5, six blocks east of the trike. After 60 ticks one has been
        // eaten, leaving a count of 1, while the eat animation plays and food still reads 50.
        ItemEntity wheat = new ItemEntity(w.level, 6.5, 64, 0.5, new ItemStack(Items.f_42405_, 2));
        w.level.m_7967_(wheat);
        w.tick(60);
        assertEquals(1, wheat.m_32055_().m_41613_());
        assertEquals("animation.Trike_female.eat", trike.getSyncedAnimation());
        assertEquals(50, trike.getFoodLevel());
        w.tick(80);
        // Eighty more ticks must raise food to at least 74.
        assertTrue(trike.getFoodLevel() >= 74, "food " + trike.getFoodLevel());
    }

    @Test
    void triceratopsIgnoresNonFoodAndEatsOnlyWhenHungry() {
        TestWorld w = new TestWorld();
        TriceratopsEntity fed = Dinos.spawn(w, JLEntities.TRICERATOPS.get(), -4.5, 64, 0.5);
        // fed at 89 and hungry at 50 each get one item 2 blocks away along z, wheat for fed and
        // gold for hungry. After 60 ticks both items must remain and hungry's animation must be
        // "empty", so 89 counts as not hungry and gold as not food.
        fed.setFoodLevel(89);
        TriceratopsEntity hungry = Dinos.spawn(w, JLEntities.TRICERATOPS.get(), 4.5, 64, 0.5);
        hungry.setFoodLevel(50);
        ItemEntity wheat = new ItemEntity(w.level, -4.5, 64, 2.5, new ItemStack(Items.f_42405_));
        ItemEntity gold = new ItemEntity(w.level, 4.5, 64, 2.5, new ItemStack(Items.f_42417_));
        w.level.m_7967_(wheat);
        w.level.m_7967_(gold);
        w.tick(60);
        assertFalse(wheat.m_32055_().m_41619_());
        assertFalse(gold.m_32055_().m_41619_());
        assertEquals("empty", hungry.getSyncedAnimation());
    }

    @Test
    void simpleHerbivoreGrazesPlantsWithoutBreakingThem() {
        TestWorld w = new TestWorld();
        BlockPos grass = new BlockPos(2, 64, 0);
        w.level.m_46597_(grass, Blocks.f_50034_.m_49966_());
        HadrosaurusEntity hungry = Dinos.spawn(w, JLEntities.HADROSAURUS.get(), 0.5, 64, 0.5);
        hungry.setFoodLevel(50);
        HadrosaurusEntity sated = Dinos.spawn(w, JLEntities.HADROSAURUS.get(), 2.5, 64, 2.5);
        sated.setFoodLevel(66);
        w.tick(100);
        // In 100 ticks hungry must go from 50 to exactly 74, a rise of 24, while sated stays at 66
        // and the grass block stays in place.
        assertEquals(74, hungry.getFoodLevel());
        assertEquals(66, sated.getFoodLevel());
        assertSame(Blocks.f_50034_, w.level.m_8055_(grass).m_60734_());
    }

    @Test
    void thirstyHerbivoresWalkToWaterAndDrinkTheirFill() {
        TestWorld w = new TestWorld();
        Dinos.water(w, 7, 7, 64, 64, 0, 0);
        TriceratopsEntity trike = Dinos.spawn(w, JLEntities.TRICERATOPS.get(), -5.5, 64, 0.5);
        trike.setWaterLevel(60);
        StyracosaurusEntity styraco = Dinos.spawn(w, JLEntities.STYRACOSAURUS.get(), -5.5, 64, -5.5);
        styraco.setWaterLevel(70);
        w.tick(200);
        assertEquals(100, trike.getWaterLevel());
        assertEquals(100, styraco.getWaterLevel());
        // m_20275_ is the squared distance, so under 16 means the trike ended within 4 blocks of
        // (7.5, 64, 0.5), having started 13 blocks west at -5.5.
        assertTrue(trike.m_20275_(7.5, 64, 0.5) < 16, "trike at " + trike.m_20182_());

        // A second world with no water must leave the level at 60 after 100 ticks, so the rise
        // above came from the water.
        TestWorld dry = new TestWorld();
        TriceratopsEntity parched = Dinos.spawn(dry, JLEntities.TRICERATOPS.get(), 0.5, 64, 0.5);
        parched.setWaterLevel(60);
        dry.tick(100);
        assertEquals(60, parched.getWaterLevel());
    }

    @Test
    void stegosaurusBesideAPlantDoesNotEatWithoutPause() {
        TestWorld w = new TestWorld();
        w.level.m_46597_(new BlockPos(-2, 64, 0), Blocks.f_50034_.m_49966_());
        StegosaurusEntity stego = Dinos.spawn(w, JLEntities.STEGOSAURUS.get(), 0.5, 64, 0.5);
        // Counts the ticks in which the synced animation is "eat" over 400 ticks; fewer than 200
        // means it ate for less than half the time.
        int eating = 0;
        for (int i = 0; i < 400; i++) {
            w.tick(1);
            if ("eat".equals(stego.getSyncedAnimation())) eating++;
        }
        assertTrue(eating < 200, "ate for " + eating + " of 400 ticks");
    }

    @Test
    void emptyNeedsHurtTheAnimal() {
        TestWorld w = new TestWorld();
        TriceratopsEntity starving = Dinos.spawn(w, JLEntities.TRICERATOPS.get(), 0.5, 64, 0.5);
        starving.setFoodLevel(0);
        BrachiosaurusEntity parched = Dinos.spawn(w, JLEntities.BRACHIOSAURUS.get(), -4.5, 64, -4.5);
        parched.setWaterLevel(0);
        MaiasauraEntity dry = Dinos.spawn(w, JLEntities.MAIASAURA.get(), 4.5, 64, 4.5);
        dry.setWaterLevel(0);
        MaiasauraEntity fine = Dinos.spawn(w, JLEntities.MAIASAURA.get(), 4.5, 64, -4.5);
        // After 61 ticks each animal with an empty need must be below its m_21233_, while fine,
        // with nothing set, stays at it.
        w.tick(61);
        assertTrue(starving.m_21223_() < starving.m_21233_());
        assertTrue(parched.m_21223_() < parched.m_21233_());
        assertTrue(dry.m_21223_() < dry.m_21233_());
        assertEquals(fine.m_21233_(), fine.m_21223_());
    }

    @Test
    void savedNeedsAndVariantsSurviveReload() {
        TestWorld w = new TestWorld();
        TriceratopsEntity trike = Dinos.spawn(w, JLEntities.TRICERATOPS.get(), 0.5, 64, 0.5);
        trike.setTexture("trike_blue");
        trike.setFoodLevel(30);
        trike.setWaterLevel(40);
        // The texture, food 30 and water 40 must survive the reload, and the copy must also report
        // isAlpha and an m_21233_ of 140.
        TriceratopsEntity trike2 = reload(trike, w);
        assertEquals("trike_blue", trike2.getTexture());
        assertTrue(trike2.isAlpha());
        assertEquals(140, trike2.m_21233_());
        assertEquals(30, trike2.getFoodLevel());
        assertEquals(40, trike2.getWaterLevel());

        BrachiosaurusEntity brachio = Dinos.spawn(w, JLEntities.BRACHIOSAURUS.get(), 4.5, 64, 4.5);
        // setMale(true) is followed by a female texture, and after reload isMale is false, so the
        // test expects the texture to decide the sex on load; m_21233_ must be 180.
        brachio.setMale(true);
        brachio.setTexture("brachiosaurus_brancai_female");
        BrachiosaurusEntity brachio2 = reload(brachio, w);
        assertFalse(brachio2.isMale());
        assertEquals(180, brachio2.m_21233_());

        EuoplocephalusEntity euo = Dinos.spawn(w, JLEntities.EUOPLOCEPHALUS.get(), -4.5, 64, 4.5);
        euo.setWaterLevel(12);
        assertEquals(12, reload(euo, w).getWaterLevel());
    }

    @Test
    void spawnSkinsStayTheSameAfterReload() {
        TestWorld w = new TestWorld();
        // Each species is reloaded three times. Each time the old entity is discarded and the copy
        // is added to the world, and the saved Texture must match the first one every time. e is
        // reassigned to the copy, so each round reloads the newest entity.
        for (EntityType<?> type : List.of(JLEntities.ORODROMEUS.get(), JLEntities.STEGOSAURUS.get(), JLEntities.MEGANEURA.get(), JLEntities.NANOSAURUS.get())) {
            Entity e = Dinos.spawn(w, type, 0.5, 64, 0.5);
            w.tick(2);
            String skin = e.m_20240_(new CompoundTag()).m_128461_("Texture");
            for (int i = 0; i < 3; i++) {
                Entity again = reload(e, w);
                e.m_146870_();
                w.level.m_7967_(e = again);
                w.tick(2);
                assertEquals(skin, e.m_20240_(new CompoundTag()).m_128461_("Texture"), type.toString());
            }
        }
    }

    @Test
    void eggSpawnsStartAtFullHealthAndReloadsKeepTheirs() {
        TestWorld w = new TestWorld();
        BlockPos floor = new BlockPos(0, 63, 3);
        // Four egg items are used 8 times each on the top face of (0, 63, 3). That must make 32
        // mobs within 2 blocks of that block, each at its m_21233_.
        for (Item egg : List.of(JLItems.BRACHIOSAURUS_SPAWN_EGG.get(), JLItems.MAMENCHISAURUS_SPAWN_EGG.get(),
                JLItems.TRICERATOPS_SPAWN_EGG.get(), JLItems.CHAMELEON_CARNOTAURUS_SPAWN_EGG.get()))
            for (int i = 0; i < 8; i++)
                egg.m_6225_(new UseOnContext(w.level, w.player, InteractionHand.MAIN_HAND, new ItemStack(egg),
                        new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false)));
        List<Mob> spawned = w.level.m_6443_(Mob.class, new AABB(floor).m_82400_(2), m -> true);
        assertEquals(32, spawned.size());
        for (Mob mob : spawned) assertEquals(mob.m_21233_(), mob.m_21223_(), mob.m_6095_().toString());
        // One mob set to 100 must still hold 100 after a reload.
        spawned.get(0).m_21153_(100);
        assertEquals(100, reload(spawned.get(0), w).m_21223_());
    }

    @Test
    void euoplocephalusTailSweepSparesItsHerd() {
        TestWorld w = new TestWorld();
        EuoplocephalusEntity euo = Dinos.spawn(w, JLEntities.EUOPLOCEPHALUS.get(), 0.5, 64, 3.5);
        EuoplocephalusEntity mate = Dinos.spawn(w, JLEntities.EUOPLOCEPHALUS.get(), 3.5, 64, 3.5);
        VelociraptorEntity raptor = Dinos.spawn(w, JLEntities.VELOCIRAPTOR.get(), -2.5, 64, 3.5);
        // The raptor stands 3 blocks west of euo and the mate 3 blocks east; one m_7327_ call
        // aimed at w.player must return true, hurt the raptor and leave the mate at full.
        assertTrue(euo.m_7327_(w.player));
        assertTrue(raptor.m_21223_() < raptor.m_21233_());
        assertEquals(mate.m_21233_(), mate.m_21223_());
    }

    @Test
    void apatosaurusTailSplashAndStompPushBystandersAway() {
        TestWorld w = new TestWorld();
        ApatosaurusEntity apato = Dinos.spawn(w, JLEntities.APATOSAURUS.get(), 0.5, 64, 0.5);
        // A block at y 79 holds the raptor up at y 80 above the apato, and the player stands 6
        // blocks east.
        w.level.m_46597_(new BlockPos(0, 79, 0), Blocks.f_50493_.m_49966_());
        VelociraptorEntity raptor = Dinos.spawn(w, JLEntities.VELOCIRAPTOR.get(), 0.5, 80, 0.5);
        raptor.m_21557_(true);
        w.player.m_6034_(6.5, 64, 0.5);
        apato.m_6710_(raptor);
        // Waits up to 300 ticks for the player's m_21223_ to leave 20, then expects the stomp
        // animation and an eastward push.
        for (int i = 0; i < 300 && w.player.m_21223_() == 20; i++) w.tick(1);
        assertEquals("stomp", apato.getSyncedAnimation());
        assertTrue(w.player.m_20184_().f_82479_ > 0, "stomp " + w.player.m_20184_());
        // farAway at z 24.5 must be untouched by m_7327_ on the raptor, while the player's x
        // motion must still be positive.
        VelociraptorEntity farAway = Dinos.spawn(w, JLEntities.VELOCIRAPTOR.get(), 0.5, 64, 24.5);
        farAway.m_21557_(true);
        assertTrue(apato.m_7327_(raptor));
        assertTrue(w.player.m_20184_().f_82479_ > 0, "splash " + w.player.m_20184_());
        assertEquals(farAway.m_21233_(), farAway.m_21223_());
    }

    @Test
    void everySpeciesLivesInTheWorldAndReloadsItsNeeds() {
        // For each of 11 ids: a new world, 100 ticks, and m_6084_ must be true. FoodLevel and
        // WaterLevel are then set to 37 only where the save already holds them, and the reload
        // must give back the same Texture and values. A species without one of those keys has it
        // missing from both tags.
        for (String id : List.of("apatosaurus", "mamenchisaurus", "gallimimus", "stegosaurus", "microceratus",
                "orodromeus", "stygimoloch", "leaellynasaura", "segisaurus", "dimetrodon", "maiasaura")) {
            TestWorld w = new TestWorld();
            Entity e = Dinos.spawn(w, BuiltInRegistries.ENTITY_TYPE.get(new ResourceLocation("talsavio", id)), 0.5, 64, 3.5);
            w.tick(100);
            assertTrue(e.m_6084_(), id);
            CompoundTag tag = e.m_20240_(new CompoundTag());
            for (String k : List.of("FoodLevel", "WaterLevel")) if (tag.m_128441_(k)) tag.m_128405_(k, 37);
            CompoundTag again = reload(e, w, tag).m_20240_(new CompoundTag());
            assertEquals(tag.m_128461_("Texture"), again.m_128461_("Texture"), id);
            for (String k : List.of("FoodLevel", "WaterLevel")) assertEquals(tag.m_128451_(k), again.m_128451_(k), id + " " + k);
        }
    }

    /**
     * Saves e with m_20240_ into a new tag and loads that tag into a copy.
     */
    static <T extends Entity> T reload(T e, TestWorld w) {
        return reload(e, w, e.m_20240_(new CompoundTag()));
    }

    /**
     * Builds a new entity of e's type in w.level and loads tag into it. The copy is not added to
     * the world, so a caller that needs it in the world adds it itself, as
     * spawnSkinsStayTheSameAfterReload does.
     */
    @SuppressWarnings("unchecked")
    static <T extends Entity> T reload(T e, TestWorld w, CompoundTag tag) {
        T copy = (T) e.m_6095_().m_20615_(w.level);
        copy.m_20258_(tag);
        return copy;
    }
}
