/*
 * Bush plant that accepts bonemeal. Both eligibility checks return true for every position and
 * state, so each use reaches the growth step. That step hands the level, position, state and
 * random source to PlantSpreadHelper.spread, the same spreading routine the waterloggable flower
 * uses.
 */
package net.talsavio.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;

public class SpreadableBushBlock extends BushBlock implements BonemealableBlock {

    public SpreadableBushBlock(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean clientSide) {
        return true;
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        PlantSpreadHelper.spread(level, pos, state, random);
    }
}
