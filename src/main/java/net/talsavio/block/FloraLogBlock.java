/*
 * Defines a thin, axis-rotatable pillar block tied to a separate top block, which its removal
 * breaks when found in the cells above. The shape is fixed per instance and defaults to a centred
 * column.
 */
package net.talsavio.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FloraLogBlock extends RotatedPillarBlock {

    /**
     * Resolved only in m_6810_, when the log is replaced by a different block.
     */
    private final Supplier<Block> topBlock;
    /**
     * Returned by m_5940_ for every axis value, so the column does not turn with the pillar.
     */
    private final VoxelShape shape;

    public FloraLogBlock(Supplier<Block> topBlock) {
        // Default box spans x and z from 4 to 12 and y from 0 to 16, an 8-pixel column centred in
        // the cell.
        this(topBlock, Block.m_49796_(4, 0, 4, 12, 16, 12));
    }

    public FloraLogBlock(Supplier<Block> topBlock, VoxelShape shape) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56736_)
                .m_60978_(2.0f)
                .m_60955_()
                .m_60924_((state, level, pos) -> false));
        this.topBlock = topBlock;
        this.shape = shape;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos,
            CollisionContext context) {
        return shape;
    }

    @Override
    public VoxelShape m_7952_(BlockState state,
            BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5909_(BlockState state,
            BlockGetter level, BlockPos pos,
            CollisionContext context) {
        return Shapes.m_83040_();
    }

    /**
     * Breaks the first matching top block within six blocks above when the log is removed.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A change that keeps this block, such as a new axis, leaves the top alone.
        if (!state.m_60713_(newState.m_60734_())) {
            Block top = topBlock.get();
            // E.g. with top blocks at +2 and +5, the loop stops at +2 and the one at +5 remains;
            // anything above +6 is never examined.
            for (int y = 1; y <= 6; y++) {
                BlockPos above = pos.m_6630_(y);
                if (level.m_8055_(above).m_60713_(top)) {
                    level.m_46961_(above, true);
                    break;
                }
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
