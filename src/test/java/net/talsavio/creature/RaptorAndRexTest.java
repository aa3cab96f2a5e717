/*
 * Drives Velociraptor and Tyrannosaurus rex behaviour on a wide dirt floor. Each test spawns
 * creatures, sets needs, config or player state, and ticks a fixed count before asserting. Raptor
 * tests cover hunting, pack alert, stalking through save and load, and digging under a wall,
 * counted by floorHoles. Rex tests cover noise-based hunting, clearing a block, drinking and
 * eating, need decay, spawn textures, the Spinosaurus neck-break gap and attack sounds heard
 * through an overriding ClientLevel. RAPTORS_DIG_BLOCKS is switched off inside try and restored in
 * finally.
 */
package net.talsavio.creature;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.talsavio.TestWorld;
import net.talsavio.block.WaterloggableFlowerBlock;
import net.talsavio.config.TalsaVioConfig;
import net.talsavio.init.JLBlocks;
import net.talsavio.entity.*;
import net.talsavio.entity.util.AnimationSoundHelper;
import net.talsavio.init.JLEntities;
import net.talsavio.init.JLItems;
import net.talsavio.procedures.TyrannosaurusrexOnInitialEntitySpawnProcedure;
import org.junit.jupiter.api.Test;

/** Jobs: Velociraptor (hunting, pack alert, stalking, digging, save/load) and Tyrannosaurus rex (hunting, smashing, needs, spawn texture, attack sounds, Spinosaurus rival neck breaks). */
class RaptorAndRexTest {
    final TestWorld world = new TestWorld();

    RaptorAndRexTest() {
        // A wall of 0 keeps even the ring at y 63, so this only widens the floor to x and z from
        // -30 to 30.
        Arena.pen(world, 30, 0);
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        return Arena.spawn(world, type, x, z);
    }

    /**
     * Counts floor positions at y 63 inside the pen for which m_60795_ holds; the dig test expects
     * 0 while digging is off, so a positive count comes from the raptor.
     */
    int floorHoles() {
        int holes = 0;
        for (int x = -30; x <= 30; x++)
            for (int z = -30; z <= 30; z++)
                if (world.level.m_8055_(new BlockPos(x, 63, z)).m_60795_()) holes++;
        return holes;
    }

    @Test
    void fedRaptorStillHuntsHerbivores() {
        world.player.m_150110_().f_35937_ = true;
        VelociraptorEntity raptor = spawn(JLEntities.VELOCIRAPTOR.get(), -4.5, 0.5);
        TriceratopsEntity trike = spawn(JLEntities.TRICERATOPS.get(), 4.5, 0.5);
        // No setFoodLevel call here, so the raptor hunts at its spawn food and must hurt the
        // Triceratops 9 blocks away within 100 ticks.
        world.tick(100);
        assertTrue(trike.m_21223_() < trike.m_21233_());
    }

    @Test
    void hitRaptorAlertsItsPackAgainstThePlayer() {
        VelociraptorEntity hit = spawn(JLEntities.VELOCIRAPTOR.get(), 3.5, 0.5);
        VelociraptorEntity mate = spawn(JLEntities.VELOCIRAPTOR.get(), 6.5, 4.5);
        // A single player hit must set m_5448_ on both raptors at once, with no tick in between;
        // the mate stands 5 blocks from the one hit (3 on x, 4 on z).
        world.player.m_5706_(hit);
        assertSame(world.player, hit.m_5448_());
        assertSame(world.player, mate.m_5448_());
        world.tick(60);
        assertTrue(world.player.m_21223_() < world.player.m_21233_());
    }

    @Test
    void raptorStalksADistantPlayerAndKeepsTheStalkThroughSaving() {
        // Spawned 14 blocks from the player; after 21 ticks it must be stalking while its m_5448_
        // is still null, so stalking is tracked apart from targeting.
        VelociraptorEntity raptor = spawn(JLEntities.VELOCIRAPTOR.get(), 14.5, 0.5);
        raptor.setTexture("scar");
        world.tick(21);
        assertTrue(raptor.isStalkingPlayer());
        assertNull(raptor.m_5448_());
        VelociraptorEntity copy = JLEntities.VELOCIRAPTOR.get().m_20615_(world.level);
        // Both the stalk flag and the texture must survive the tag round trip.
        copy.m_20258_(raptor.m_20240_(new CompoundTag()));
        assertTrue(copy.isStalkingPlayer());
        assertEquals("scar", copy.getTexture());
    }

    @Test
    void raptorDigsUnderAWallToReachAHiddenPlayerUnlessConfiguredNotTo() {
        // A dirt wall at x 3 from z -4 to 4 and y 64 to 67 parts the raptor at x -2.5 from the
        // player moved to x 6.5.
        for (int z = -4; z <= 4; z++)
            for (int y = 64; y <= 67; y++)
                world.level.m_46597_(new BlockPos(3, y, z), Blocks.f_50493_.m_49966_());
        world.player.m_6034_(6.5, 64, 0.5);
        // With digging off, the raptor must still target the player but leave every floor block in
        // place; finally restores true, the value BootTest expects.
        TalsaVioConfig.RAPTORS_DIG_BLOCKS.set(false);
        try {
            VelociraptorEntity raptor = spawn(JLEntities.VELOCIRAPTOR.get(), -2.5, 0.5);
            world.tick(120);
            assertSame(world.player, raptor.m_5448_());
            assertEquals(0, floorHoles());
        } finally {
            TalsaVioConfig.RAPTORS_DIG_BLOCKS.set(true);
        }
        // After the restore, the same raptor must open the floor within 40 more ticks.
        world.tick(40);
        assertTrue(floorHoles() > 0);
    }

    @Test
    void rexHuntsNoisyPlayersButIgnoresAStillFlareHolderAndSmashesGlass() {
        // The player stands 10 blocks from the rex with a FLARE in the inventory and
        // m_6858_(true); for 40 ticks the rex must not target them.
        world.player.m_6034_(10.5, 64, 0.5);
        world.player.m_150109_().m_36054_(new ItemStack(JLItems.FLARE.get()));
        world.player.m_6858_(true);
        TyrannosaurusrexEntity rex = spawn(JLEntities.TYRANNOSAURUSREX.get(), 0.5, 0.5);
        // The block at (2, 65, 0) lies on the line between the rex and the player and must be air
        // at the end.
        world.level.m_46597_(new BlockPos(2, 65, 0), Blocks.f_50058_.m_49966_());
        world.tick(40);
        assertNull(rex.m_5448_());
        // Clearing slot 0 removes the flare; within 80 ticks the player must be dead (m_21224_)
        // and the block gone.
        world.player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        world.tick(80);
        assertTrue(world.player.m_21224_());
        assertTrue(world.level.m_8055_(new BlockPos(2, 65, 0)).m_60795_());
    }

    @Test
    void rexDrinksAndEatsBesideWaterAndMeatAndIsPaidWhenTheAnimationEnds() {
        world.player.m_150110_().f_35937_ = true;
        // The waterlogged Ceratopteris two blocks away serves as the rex's water.
        world.level.m_46597_(new BlockPos(2, 64, 0), JLBlocks.CERATOPTERIS.get().m_49966_().m_61124_(WaterloggableFlowerBlock.WATERLOGGED, true));
        TyrannosaurusrexEntity rex = spawn(JLEntities.TYRANNOSAURUSREX.get(), 0.5, 0.5);
        rex.m_21557_(true);
        world.tick(20);
        rex.setWaterLevel(40);
        rex.setFoodLevel(40);
        world.level.m_7967_(new ItemEntity(world.level, 0.5, 64, -1.5, new ItemStack(Items.f_42579_)));
        world.tick(300);
        // Water rises by 40 (from 40 to 80) and food by 30 (from 40 to 70) within 300 ticks, with
        // one drink and one meat.
        assertEquals(80, rex.getWaterLevel());
        assertEquals(70, rex.getFoodLevel());
    }

    @Test
    void rexEatsOneMeatOfAStackPerMeal() {
        world.player.m_150110_().f_35937_ = true;
        TyrannosaurusrexEntity rex = spawn(JLEntities.TYRANNOSAURUSREX.get(), 0.5, 0.5);
        rex.setFoodLevel(40);
        ItemEntity meat = new ItemEntity(world.level, 0.5, 64, -1.5, new ItemStack(Items.f_42579_, 3));
        world.level.m_7967_(meat);
        int i = 0;
        while (i++ < 300 && meat.m_32055_().m_41613_() == 3) world.tick(1);
        world.tick(20);
        assertEquals(2, meat.m_32055_().m_41613_());
    }

    @Test
    void rexNeedsFallOneAMinute() {
        world.player.m_150110_().f_35937_ = true;
        TyrannosaurusrexEntity rex = spawn(JLEntities.TYRANNOSAURUSREX.get(), 0.5, 0.5);
        rex.m_21557_(true);
        // 2400 ticks lower water and food by 2 each, to 98, which is one point per 1200 ticks.
        world.tick(2400);
        assertEquals(98, rex.getWaterLevel());
        assertEquals(98, rex.getFoodLevel());
    }

    @Test
    void rexLeavesPlantFoodAlone() {
        world.player.m_150110_().f_35937_ = true;
        TyrannosaurusrexEntity rex = spawn(JLEntities.TYRANNOSAURUSREX.get(), 0.5, 0.5);
        // After 60 ticks food stays at 60 and the apple stack is still there (m_41619_ false).
        rex.setFoodLevel(60);
        ItemEntity apple = new ItemEntity(world.level, 0.5, 64, -1.5, new ItemStack(Items.f_42410_));
        world.level.m_7967_(apple);
        world.tick(60);
        assertEquals(60, rex.getFoodLevel());
        assertFalse(apple.m_32055_().m_41619_());
    }

    @Test
    void rexSpawnProcedurePicksOneOfFourTextures() {
        TyrannosaurusrexEntity rex = JLEntities.TYRANNOSAURUSREX.get().m_20615_(world.level);
        // The texture must be one of four names; the last line only requires execute(null) to
        // return without throwing.
        TyrannosaurusrexOnInitialEntitySpawnProcedure.execute(rex);
        assertTrue(java.util.List.of("red_queen", "roberta", "big_eatie", "doe").contains(rex.getTexture()));
        TyrannosaurusrexOnInitialEntitySpawnProcedure.execute(null);
    }

    @Test
    void spinosaurusWaitsItsFullCooldownBetweenNeckBreaks() {
        TyrannosaurusrexEntity rex = spawn(JLEntities.TYRANNOSAURUSREX.get(), 4.5, 0.5);
        rex.m_21557_(true);
        SpinosaurusEntity spino = spawn(JLEntities.SPINOSAURUS.get(), -1.5, 0.5);
        // The rex is refilled to m_21233_ every tick so the fight doesn't end through damage,
        // letting neck breaks repeat over 800 ticks.
        spino.m_6710_(rex);
        java.util.List<Integer> holds = new java.util.ArrayList<>();
        for (int t = 0; t < 800; t++) {
            rex.m_21153_(rex.m_21233_());
            // A hold counts only on the tick the synced animation turns into neck_breaker, not
            // while it stays; at least two are needed, each at least 370 ticks (70 plus 300) after
            // the one before.
            boolean before = spino.getSyncedAnimation().equals("neck_breaker");
            world.tick(1);
            if (!before && spino.getSyncedAnimation().equals("neck_breaker")) holds.add(t);
        }
        assertTrue(holds.size() >= 2, "holds at " + holds);
        for (int i = 1; i < holds.size(); i++) assertTrue(holds.get(i) - holds.get(i - 1) >= 70 + 300, "holds at " + holds);
    }

    @Test
    void rexPlaysItsAttackSoundWhileItsAttackSwingRuns() {
        java.util.List<SoundEvent> heard = new java.util.ArrayList<>();
        // Anonymous ClientLevel whose m_7785_ override records each sound passed to it.
        ClientLevel client = new ClientLevel(world.level) {
            @Override
            public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
                heard.add(sound);
            }
        };
        TyrannosaurusrexEntity rex = JLEntities.TYRANNOSAURUSREX.get().m_20615_(client);
        // m_6674_ and m_8107_ run before the keyframe fires, so the swing is under way; exactly
        // one sound must then be recorded.
        rex.m_6674_(InteractionHand.MAIN_HAND);
        rex.m_8107_();
        AnimationSoundHelper.playKeyframeSound(rex, "rexattack");
        assertEquals(1, heard.size());
    }
}
