/*
 * Covers the Troodon venom cycle and the Dilophosaurus spit in a radius-10 pen with 2-block walls.
 * Venom stages are reached by raising world.level.gameTime directly, 15 600 at a time, then
 * ticking once or twice, so stage changes follow game time rather than counted ticks. tickUntil
 * handles waits of varying length. The antidote is tried both by use in hand and by use on another
 * entity, where only a player is cured. Fear of troodons is measured as distance after 25 ticks,
 * including for a mob rebuilt from its saved tag.
 */
package net.talsavio.creature;

import java.util.List;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.*;
import net.talsavio.TestWorld;
import net.talsavio.entity.*;
import net.talsavio.entity.util.TroodonVenomHelper;
import net.talsavio.init.JLEntities;
import net.talsavio.init.JLItems;
import org.junit.jupiter.api.Test;

/** Jobs: Troodon venom (bite, paralysis, antidote, fear of troodons) and the Dilophosaurus spit. */
class VenomAndSpitTest {
    final TestWorld world = new TestWorld();

    VenomAndSpitTest() {
        Arena.pen(world, 10, 2);
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        return Arena.spawn(world, type, x, z);
    }

    /**
     * Ticks one at a time until done holds or max ticks have run; it never fails on timeout, so
     * the assertion after each call does that.
     */
    void tickUntil(java.util.function.BooleanSupplier done, int max) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) world.tick(1);
    }

    @Test
    void troodonBiteEnvenomsParalysesAndTheAntidoteCures() {
        TroodonEntity troodon = spawn(JLEntities.TROODON.get(), 2.5, 0.5);
        world.tick(5);
        // The player's m_5706_ on the Troodon provokes it; tickUntil waits up to 100 ticks for the
        // player to be envenomed.
        world.player.m_5706_(troodon);
        tickUntil(() -> TroodonVenomHelper.isEnvenomed(world.player), 100);
        // Envenoming adds the f_19613_ and f_216964_ effects at once.
        assertNotNull(world.player.m_21124_(MobEffects.f_19613_));
        assertNotNull(world.player.m_21124_(MobEffects.f_216964_));
        world.tick(20);
        // 20 ticks later the Troodon has dropped its target, and it takes the player back only
        // once paralysis sets in.
        assertNull(troodon.m_5448_());
        // A 15 600 jump in game time reaches the paralysed stage: f_19597_ with m_19564_ 6 and
        // f_19615_ with m_19564_ 1.
        world.level.gameTime += 15_600;
        world.tick(2);
        assertTrue(TroodonVenomHelper.isParalyzed(world.player));
        assertEquals(6, world.player.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(1, world.player.m_21124_(MobEffects.f_19615_).m_19564_());
        assertSame(world.player, troodon.m_5448_());
        // Two antidotes go into slot 0 and m_7203_ uses one; venom and f_19615_ clear and the
        // stack read through m_21205_ drops to 1.
        world.player.m_150109_().m_6836_(0, new ItemStack(JLItems.TROODON_ANTIDOTE.get(), 2));
        ItemStack antidote = world.player.m_21205_();
        antidote.m_41720_().m_7203_(world.level, world.player, InteractionHand.MAIN_HAND);
        assertFalse(TroodonVenomHelper.isEnvenomed(world.player));
        assertNull(world.player.m_21124_(MobEffects.f_19615_));
        assertEquals(1, antidote.m_41613_());
    }

    @Test
    void venomOnMobsRunsOutAndTheAntidoteOnlyCuresPlayers() {
        ServerPlayer friend = new ServerPlayer(world.level, "friend");
        world.level.m_7967_(friend);
        CompsognathusEntity compy = spawn(JLEntities.COMPSOGNATHUS.get(), -3.5, 0.5);
        // bite is applied directly to a mob and a second player, with no Troodon involved.
        TroodonVenomHelper.bite(compy);
        TroodonVenomHelper.bite(friend);
        world.level.gameTime += 15_600;
        world.tick(1);
        // On a mob the paralysed stage sets both effects to m_19564_ 127, against the 6 seen on a
        // player.
        assertEquals(127, compy.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(127, compy.m_21124_(MobEffects.f_19613_).m_19564_());
        CompsognathusEntity reloaded = JLEntities.COMPSOGNATHUS.get().m_20615_(world.level);
        // Loading the mob from its own saved tag keeps the 127.
        reloaded.m_20258_(compy.m_20240_(new CompoundTag()));
        assertEquals(127, reloaded.m_21124_(MobEffects.f_19597_).m_19564_(), "a reloaded mob stays paralysed");
        ItemStack antidote = new ItemStack(JLItems.TROODON_ANTIDOTE.get(), 2);
        // On a mob the antidote returns PASS; on another player, with the user's f_35937_ flag
        // set, it returns CONSUME, cures, and leaves the stack at 2.
        assertEquals(InteractionResult.PASS, antidote.m_41720_().m_6880_(antidote, world.player, compy, InteractionHand.MAIN_HAND));
        world.player.m_150110_().f_35937_ = true;
        assertEquals(InteractionResult.CONSUME, antidote.m_41720_().m_6880_(antidote, world.player, friend, InteractionHand.MAIN_HAND));
        assertFalse(TroodonVenomHelper.isEnvenomed(friend));
        assertEquals(2, antidote.m_41613_());
        // Another 2 400 of game time, 18 000 since the bite, and the mob's venom has run out.
        world.level.gameTime += 2_400;
        world.tick(1);
        assertFalse(TroodonVenomHelper.isEnvenomed(compy));
    }

    @Test
    void creaturesThatFearTroodonsKeepAway() {
        // Each Coelurus starts 4 blocks from the Troodon and must be more than 6 away after 25
        // ticks.
        TroodonEntity troodon = spawn(JLEntities.TROODON.get(), 0.5, 0.5);
        troodon.m_21557_(true);
        List<Entity> coelurus = List.of(spawn(JLEntities.COELURUS.get(), 4.5, 0.5),
                spawn(JLEntities.COELURUS.get(), -3.5, 0.5), spawn(JLEntities.COELURUS.get(), 0.5, 4.5));
        world.tick(25);
        for (Entity c : coelurus) assertTrue(c.m_20270_(troodon) > 6, "distance " + c.m_20270_(troodon));
    }

    @Test
    void aReloadedMobStillFearsTroodons() {
        HadrosaurusEntity saved = spawn(JLEntities.HADROSAURUS.get(), 3.5, 0.5);
        // The first Hadrosaurus is removed as UNLOADED_TO_CHUNK and a fresh one is built from its
        // tag and added, so the fear must come from the loaded state alone.
        saved.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        HadrosaurusEntity hadro = JLEntities.HADROSAURUS.get().m_20615_(world.level);
        hadro.m_20258_(saved.m_20240_(new CompoundTag()));
        world.level.m_7967_(hadro);
        TroodonEntity troodon = spawn(JLEntities.TROODON.get(), 0.5, 0.5);
        troodon.m_21557_(true);
        world.tick(25);
        assertTrue(hadro.m_20270_(troodon) > 6, "distance " + hadro.m_20270_(troodon));
    }

    @Test
    void dilophosaurusSpitBlindsPlayersButOnlyPoisonsMobs() {
        world.player.m_150110_().f_35937_ = true;
        // First half: a hungry Dilophosaurus 8 blocks from a Gallimimus must give it f_19614_
        // lasting within 20 of 100 ticks and never f_19610_; both are removed with m_146870_
        // before the player half.
        DilophosaurusEntity hungry = spawn(JLEntities.DILOPHOSAURUS.get(), -7.5, 0.5);
        hungry.setFoodLevel(40);
        GallimimusEntity prey = spawn(JLEntities.GALLIMIMUS.get(), 0.5, 0.5);
        prey.m_21557_(true);
        tickUntil(() -> prey.m_21124_(MobEffects.f_19614_) != null, 100);
        assertEquals(100, prey.m_21124_(MobEffects.f_19614_).m_19557_(), 20);
        assertNull(prey.m_21124_(MobEffects.f_19610_));
        hungry.m_146870_();
        prey.m_146870_();

        // With the player flag cleared, a new Dilophosaurus must spit at the player within 80
        // ticks. It must give f_19610_ lasting about 1200 plus f_19614_ and f_19604_, and cause
        // some damage, while the spitter itself gets no f_19614_.
        world.player.m_150110_().f_35937_ = false;
        DilophosaurusEntity dilo = spawn(JLEntities.DILOPHOSAURUS.get(), -7.5, 0.5);
        tickUntil(() -> world.player.m_21124_(MobEffects.f_19610_) != null, 80);
        assertNotNull(world.player.m_21124_(MobEffects.f_19614_));
        assertNotNull(world.player.m_21124_(MobEffects.f_19604_));
        assertEquals(1200, world.player.m_21124_(MobEffects.f_19610_).m_19557_(), 20);
        assertNull(dilo.m_21124_(MobEffects.f_19614_));
        assertTrue(world.player.m_21223_() < world.player.m_21233_());
    }
}
