// Stand-in for Minecraft BushBlock: a plant that stays only on dirt-like ground or farmland and breaks when that goes.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
public class BushBlock extends Block {
    public BushBlock(Properties properties) { super(properties); }
    /**
     * Vanilla routes this ground test through an overridable mayPlaceOn.
     */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        return below.m_204336_(BlockTags.f_144274_) || below.m_60713_(Blocks.f_50093_);
    }
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state.m_60710_(level, pos) ? state : Blocks.f_50016_.m_49966_();
    }
}
