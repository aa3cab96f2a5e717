/*
 * Defines a small decorative block that glows at a fixed light level of 10 and has no visual
 * shape. It lets skylight through, blocks no light, and only stays in place while the block below
 * offers a sturdy top face.
 */
package net.talsavio.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AmberMosquitoBlock extends Block {

    /**
     * The outline in pixels runs x 2.5 to 12.5, z 3 to 12 and 9 high, so its 10 by 9 footprint
     * sits half a pixel off centre toward negative x and z.
     */
    private static final VoxelShape SHAPE =
            Block.m_49796_(2.5D, 0.0D, 3.0D, 12.5D, 9.0D, 12.0D);

    public AmberMosquitoBlock() {
        super(Properties.m_284310_()
                .m_280658_(NoteBlockInstrument.CHIME)
                .m_60918_(SoundType.f_56744_)
                .m_60978_(0.4f)
                .m_60953_(state -> 10)
                .m_60955_()
                .m_60924_((state, level, pos) -> false)
        );
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }


    public int m_7753_(BlockState st, BlockGetter level, BlockPos pos) {
        return 0;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Survival needs the block directly below to present a sturdy upward face; air below, for
        // example, fails.
        BlockPos below = pos.m_7495_();
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState facingState, LevelAccessor level, BlockPos pos, BlockPos facingPos) {
        // This is rechecked on every neighbour update from any direction, and once the support
        // check fails the block is replaced by air.
        if (!state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, facingState, level, pos, facingPos);
    }
}
