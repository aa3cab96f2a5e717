/*
 * A flat floating plant built on BushBlock, with the same water-below rule and bone-meal spreading
 * as NymphaeaFoxfireBlock. Each spread call may leave the world unchanged if all twelve of
 * PlantSpreadHelper's attempts fail.
 */
package net.talsavio.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class PistiaStratiotesBlock extends BushBlock implements BonemealableBlock {
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 2, 16); // Flat, two pixels high.

    public PistiaStratiotesBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same full-width box is returned for every state and position.
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader world, BlockPos pos) {
        // The block below must hold a fluid with tag f_13131_ that passes m_76170_; the plant's
        // own position is not checked.
        BlockState soil = world.m_8055_(pos.m_7495_());
        return soil.m_60819_().m_205070_(FluidTags.f_13131_) && soil.m_60819_().m_76170_();
    }

    @Override
    public boolean m_7370_(LevelReader world, BlockPos pos, BlockState state, boolean clientSide) {
        // Both growth checks return true for any position, state, flag or random source.
        return true;
    }

    @Override
    public boolean m_214167_(Level world, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel world, RandomSource random, BlockPos pos, BlockState state) {
        PlantSpreadHelper.spread(world, pos, state, random);
    }
}
