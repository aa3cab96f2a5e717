/*
 * Rhizophora mangle plant with the waterloggable flower behaviour. It may stand only directly on a
 * Rhizophora log, so it sits on top of a log column, such as the one a placed log fills in above
 * itself.
 */
package net.talsavio.block;

import net.talsavio.init.JLBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class RhizophoraMangleBlock extends WaterloggableFlowerBlock {

    public RhizophoraMangleBlock(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        return below.m_60713_(JLBlocks.RHIZOPHORA_LOG.get());
    }
}
