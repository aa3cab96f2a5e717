/*
 * Defines a solid block whose arrival and removal notify FenceWireBlock: each change of block
 * clears the level's power cache and refreshes fence lights around the position two cells above.
 */
package net.talsavio.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public class GeneratorBlock extends Block {

    public GeneratorBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_280658_(NoteBlockInstrument.BASEDRUM)
                .m_60918_(SoundType.f_56743_)
                .m_60913_(3.5f, 12.0f)
                .m_60999_());
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(state, level, pos, oldState, moving);
        // Only a change from another block counts, so state updates of this same block leave the
        // cache alone.
        if (!state.m_60713_(oldState.m_60734_())) {
            FenceWireBlock.invalidatePowerCache(level);
            FenceWireBlock.refreshNearbyFenceLights(level, pos.m_6630_(2));
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        super.m_6810_(state, level, pos, newState, moving);
        // As in m_6807_, super runs first and the same cell two above is refreshed, so placing and
        // removing touch the same area.
        if (!state.m_60713_(newState.m_60734_())) {
            FenceWireBlock.invalidatePowerCache(level);
            FenceWireBlock.refreshNearbyFenceLights(level, pos.m_6630_(2));
        }
    }
}
