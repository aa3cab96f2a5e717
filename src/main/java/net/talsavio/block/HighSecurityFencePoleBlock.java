/*
 * Applies the low-security pole logic to high-security poles. It chooses which light state goes on
 * a top pole, which lights count as its own, and which neighbouring blocks count as the same pole
 * type.
 */
package net.talsavio.block;

import net.talsavio.init.JLBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class HighSecurityFencePoleBlock extends LowSecurityFencePoleBlock {

    @Override
    protected BlockState getLightStateForTopPole(BlockState topPole) {
        // ALL_SIDES, TRIPLE and TWO_SIDES shapes get the intersection light, and every other shape
        // gets the plain high-security light; either light copies the pole's FACING.
        boolean intersection = topPole.m_61143_(SHAPE) == PoleShape.ALL_SIDES
                || topPole.m_61143_(SHAPE) == PoleShape.TRIPLE
                || topPole.m_61143_(SHAPE) == PoleShape.TWO_SIDES;
        return (intersection ? JLBlocks.FENCE_INERSECTION_POLE_LIGHT.get() : JLBlocks.HIGH_SECURITY_FENCE_LIGHT.get())
                .m_49966_()
                .m_61124_(LowSecurityFenceLightBlock.FACING, topPole.m_61143_(FACING));
    }

    @Override
    protected boolean isManagedLight(BlockState state) {
        // Matches both blocks that getLightStateForTopPole can return.
        return state.m_60713_(JLBlocks.HIGH_SECURITY_FENCE_LIGHT.get())
                || state.m_60713_(JLBlocks.FENCE_INERSECTION_POLE_LIGHT.get());
    }

    @Override
    protected boolean isPoleOfSameType(LevelReader level, BlockPos pos) {
        return level.m_8055_(pos).m_60713_(JLBlocks.HIGH_SECURITY_FENCE_POLE.get());
    }
}
