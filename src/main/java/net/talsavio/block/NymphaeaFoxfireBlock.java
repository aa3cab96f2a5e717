/*
 * A lily-pad style plant that keeps WaterlilyBlock's other behaviour, replaces its placement rule
 * and accepts bone meal. Both growth checks answer true, and m_214148_ hands the work to
 * PlantSpreadHelper.spread, whose boolean result is dropped.
 */
package net.talsavio.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.WaterlilyBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class NymphaeaFoxfireBlock extends WaterlilyBlock implements BonemealableBlock {

	public NymphaeaFoxfireBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public boolean m_7898_(BlockState state, LevelReader world, BlockPos pos) {
		// Only the fluid of the block below is tested: it must carry tag f_13131_ and pass
		// m_76170_, whatever the block there is.
		BlockState soil = world.m_8055_(pos.m_7495_());
		return soil.m_60819_().m_205070_(FluidTags.f_13131_) && soil.m_60819_().m_76170_();
	}

	@Override
	public boolean m_7370_(LevelReader world, BlockPos pos, BlockState state, boolean clientSide) {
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
