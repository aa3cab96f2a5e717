/*
 * Covers the prehistoric plants in a TestWorld. Saplings advance through STAGE on random ticks, or
 * at once with bone meal, and grow into logs under a top block. The tests also cover plants
 * spreading under bone meal, floating plants placed from their items onto water, and prehistoric
 * bone meal scattering spaced plants. WATER is a test-only block whose fluid state is a water
 * source, so water checks see water without any real fluid; pool lays a sheet of it at y 63. Each
 * test builds its own world, and the helpers read and write only that world.
 */
package net.talsavio.world;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.talsavio.TestWorld;
import net.talsavio.block.GrowingFloraSaplingBlock;
import net.talsavio.block.WaterloggableFlowerBlock;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLItems;
import org.junit.jupiter.api.Test;

/** Prehistoric flora: saplings growing on random ticks and bone meal, spreading plants, logs and tops, water plants and their items, prehistoric bone meal. */
class FloraTest {
    /**
     * It can be replaced and has no collision, yet it reports a water source as its fluid, so
     * plants and placement logic treat it as water.
     */
    static final Block WATER = new Block(BlockBehaviour.Properties.m_284310_().m_60910_().replaceable()) {
        @Override
        public FluidState m_5888_(BlockState state) { return Fluids.f_76193_.m_76068_(false); }
    };
    private final TestWorld world = new TestWorld();

    private BlockState at(BlockPos pos) { return world.level.m_8055_(pos); }

    private void plant(Block block, BlockPos pos) {
        Hands.place(world, new ItemStack(block), pos);
        assertTrue(at(pos).m_60713_(block));
    }

    /**
     * Growth is applied only when the block accepts bone meal and the success roll, drawn from the
     * level's random source, passes. A failed roll changes nothing.
     */
    private void boneMeal(BlockPos pos) {
        BlockState state = at(pos);
        BonemealableBlock block = (BonemealableBlock) state.m_60734_();
        if (block.m_7370_(world.level, pos, state, false) && block.m_214167_(world.level, world.level.f_46441_, pos, state))
            block.m_214148_(world.level, world.level.f_46441_, pos, state);
    }

    /**
     * Counts blocks of one kind in the box from (-8, 60, -8) to (8, 70, 8), which is 17 by 11 by
     * 17 blocks.
     */
    private int count(Block block) {
        int n = 0;
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-8, 60, -8), new BlockPos(8, 70, 8))) if (at(p).m_60713_(block)) n++;
        return n;
    }

    private void pool() {
        // Water covers x -4 to 4 and z 1 to 8 at y 63, so floating plants sit at y 64.
        for (int x = -4; x <= 4; x++) for (int z = 1; z <= 8; z++) world.level.m_46597_(new BlockPos(x, 63, z), WATER.m_49966_());
    }

    @Test
    void saplingTakesTwoRandomGrowthStepsThenGrowsItsTrunk() {
        BlockPos pos = new BlockPos(2, 64, 2);
        plant(JLBlocks.CYCAD_SAPLING.get(), pos);
        // A very high random tick speed lets random growth finish well inside the 500-tick cap.
        world.level.randomTickSpeed = 4096;
        boolean sawStage1 = false;
        // The loop stops once the sapling is replaced. Seeing STAGE 1 on the way shows that growth
        // passes through the intermediate stage before the trunk appears.
        for (int i = 0; i < 500 && at(pos).m_60713_(JLBlocks.CYCAD_SAPLING.get()); i++) {
            sawStage1 |= at(pos).m_61143_(GrowingFloraSaplingBlock.STAGE) == 1;
            world.tick(1);
        }
        assertTrue(sawStage1);
        int logs = 0;
        while (at(pos.m_6630_(logs)).m_60713_(JLBlocks.CYCAD_LOG.get())) logs++;
        assertTrue(logs >= 1 && logs <= 3);
        assertTrue(at(pos.m_6630_(logs)).m_60713_(JLBlocks.CYCAD_TOP.get()));

        BlockPos trunk = new BlockPos(-4, 64, -4);
        world.level.m_46597_(trunk.m_6630_(2), JLBlocks.CYCAD_TOP.get().m_49966_());
        // A hand-built trunk has logs at y 64 and 65 and a top at 66. Breaking the bottom log
        // keeps the log above it but removes the top.
        for (int y = 1; y >= 0; y--) world.level.m_46597_(trunk.m_6630_(y), JLBlocks.CYCAD_LOG.get().m_49966_());
        world.level.m_46953_(trunk, true, world.player);
        assertTrue(at(trunk.m_6630_(2)).m_60795_() && at(trunk.m_7494_()).m_60713_(JLBlocks.CYCAD_LOG.get()), "the top goes with its trunk");
    }

    @Test
    void saplingsInTheDarkWaitUnlessTheyStandInWater() {
        BlockPos dry = new BlockPos(-3, 64, -3), wet = new BlockPos(3, 64, 3);
        world.level.m_46597_(wet, WATER.m_49966_());
        for (BlockPos p : List.of(dry, wet)) {
            plant(JLBlocks.CYCAD_SAPLING.get(), p);
            // Dirt four blocks above each sapling keeps it dark. After 300 fast ticks, the dry
            // sapling is still at stage 0, while the one standing in WATER has become a log.
            world.level.m_46597_(p.m_6630_(4), Blocks.f_50493_.m_49966_());
        }
        world.level.randomTickSpeed = 4096;
        world.tick(300);
        assertEquals(0, at(dry).m_61143_(GrowingFloraSaplingBlock.STAGE));
        assertTrue(at(wet).m_60713_(JLBlocks.CYCAD_LOG.get()));
    }

    @Test
    void boneMealGrowsSaplingsAtOnceAndMangrovesKeepTheirWater() {
        BlockPos wet = new BlockPos(-2, 64, -2);
        world.level.m_46597_(wet, WATER.m_49966_());
        plant(JLBlocks.RHIZOPHORA_MANGLE_SAPLING.get(), wet);
        // Planted into WATER, the mangrove sapling is waterlogged. A single bone meal turns it
        // into waterlogged roots, with a log above and a mangrove top two blocks up.
        assertTrue(at(wet).m_61143_(GrowingFloraSaplingBlock.WATERLOGGED));
        boneMeal(wet);
        assertTrue(at(wet).m_60713_(JLBlocks.RHIZOPHORA_ROOTS.get()) && at(wet).m_61143_(WaterloggableFlowerBlock.WATERLOGGED));
        assertTrue(at(wet.m_7494_()).m_60713_(JLBlocks.RHIZOPHORA_LOG.get()));
        assertTrue(at(wet.m_6630_(2)).m_60713_(JLBlocks.RHIZOPHORA_MANGLE.get()));

        BlockPos roots = new BlockPos(4, 64, -4);
        // Roots and a log placed by hand also produce the mangrove top above the log.
        plant(JLBlocks.RHIZOPHORA_ROOTS.get(), roots);
        plant(JLBlocks.RHIZOPHORA_LOG.get(), roots.m_7494_());
        assertTrue(at(roots.m_6630_(2)).m_60713_(JLBlocks.RHIZOPHORA_MANGLE.get()), "a placed log tops itself");
    }

    @Test
    void boneMealSpreadsPlantsOnlyWhereTheyCanLive() {
        pool();
        BlockPos bush = new BlockPos(-6, 64, -6), fern = new BlockPos(6, 64, -6), pad = new BlockPos(0, 64, 5);
        plant(JLBlocks.HELICONIA.get(), bush);
        plant(JLBlocks.EQUISETUM.get(), fern);
        // Pistia is set directly onto the pool at z 5, while the other two are planted on the
        // ground.
        world.level.m_46597_(pad, JLBlocks.PISTIA_STRATIOTES.get().m_49966_());
        // Three rounds of bone meal must spread each plant to more than one block. Every pistia
        // must float on WATER and every heliconia must stand on dirt.
        for (int i = 0; i < 3; i++) {
            boneMeal(bush);
            boneMeal(fern);
            boneMeal(pad);
        }
        assertTrue(count(JLBlocks.HELICONIA.get()) > 1 && count(JLBlocks.EQUISETUM.get()) > 1 && count(JLBlocks.PISTIA_STRATIOTES.get()) > 1);
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-8, 60, -8), new BlockPos(8, 70, 8))) {
            if (at(p).m_60713_(JLBlocks.PISTIA_STRATIOTES.get())) assertTrue(at(p.m_7495_()).m_60713_(WATER), "floats on water at " + p);
            if (at(p).m_60713_(JLBlocks.HELICONIA.get())) assertTrue(at(p.m_7495_()).m_60713_(Blocks.f_50493_), "grows on dirt at " + p);
        }
    }

    @Test
    void plantsFloatOnlyWhenAimedAtWater() {
        pool();
        // The player stands over the pool looking straight down (pitch 90). Using pistia places it
        // at (0, 64, 4) and takes one from the stack of 4.
        world.player.m_7678_(0.5, 64, 4.5, 0, 90);
        ItemStack pistia = new ItemStack(JLBlocks.PISTIA_STRATIOTES.get(), 4);
        world.player.m_150109_().f_35974_.set(0, pistia);
        assertTrue(pistia.m_41720_().m_7203_(world.level, world.player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        assertTrue(at(new BlockPos(0, 64, 4)).m_60713_(JLBlocks.PISTIA_STRATIOTES.get()));
        assertEquals(3, pistia.m_41613_());

        ItemStack lily = new ItemStack(JLBlocks.NYMPHAEA_FOXFIRE.get(), 4);
        world.player.m_150109_().f_35974_.set(0, lily);
        // Away from the pool, using the lily does not consume an action. Over water at x 2.5 it
        // places at (2, 64, 4) and uses one.
        world.player.m_7678_(7.5, 64, -7.5, 0, 90);
        assertFalse(lily.m_41720_().m_7203_(world.level, world.player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        world.player.m_7678_(2.5, 64, 4.5, 0, 90);
        lily.m_41720_().m_7203_(world.level, world.player, InteractionHand.MAIN_HAND);
        assertTrue(at(new BlockPos(2, 64, 4)).m_60713_(JLBlocks.NYMPHAEA_FOXFIRE.get()));
        assertEquals(3, lily.m_41613_());
    }

    @Test
    void prehistoricBoneMealScattersSpacedPlantsOnGround() {
        ItemStack meal = new ItemStack(JLItems.PREHISTORIC_BONE_MEAL.get(), 2);
        // Used on a side face, the meal grows nothing. On the top face it returns SUCCESS, uses
        // one and scatters caladium.
        Hands.useOn(world, meal, new BlockPos(0, 63, 0), Direction.NORTH);
        assertEquals(0, count(JLBlocks.CALADIUM_BICOLOR.get()));
        assertEquals(InteractionResult.SUCCESS, Hands.useOn(world, meal, new BlockPos(0, 63, 0), Direction.UP));
        assertEquals(1, meal.m_41613_());
        assertTrue(count(JLBlocks.CALADIUM_BICOLOR.get()) > 0);
        // No two joey palms at y 64 may lie within 3 blocks of each other on both x and z.
        for (BlockPos a : BlockPos.m_121940_(new BlockPos(-8, 64, -8), new BlockPos(8, 64, 8)))
            if (at(a).m_60713_(JLBlocks.JOEY_PALM.get()))
                for (BlockPos b : BlockPos.m_121940_(a.m_7918_(-3, 0, -3), a.m_7918_(3, 0, 3)))
                    assertTrue(b.equals(a) || !at(b).m_60713_(JLBlocks.JOEY_PALM.get()));

        world.level.m_46597_(new BlockPos(6, 64, 6), JLBlocks.GENERATOR.get().m_49966_());
        // On a generator block the meal returns PASS and none is used.
        assertEquals(InteractionResult.PASS, Hands.useOn(world, meal, new BlockPos(6, 64, 6), Direction.UP));
        assertEquals(1, meal.m_41613_());
    }
}
