/*
 * Small decorative can block with the chime note instrument and 0.3 strength. Its outline is a
 * narrow upright box, but it has no collision. It may stand only where the block below passes the
 * sturdy-face check on its upward face, and it turns to air when a neighbour change leaves it
 * without that support.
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

public class SodaCanBlock extends Block {

    /**
     * Units are sixteenths of a block, so x and z from 5 to 11 give a 6-pixel square whose centre,
     * (5 + 11) / 2 = 8, is the block's centre. The height of 11 leaves the top 5 pixels empty.
     */
    private static final VoxelShape SHAPE = m_49796_(5.0, 0.0, 5.0, 11.0, 11.0, 11.0);

    public SodaCanBlock() {
        super(Properties.m_284310_()
                .m_280658_(NoteBlockInstrument.CHIME)
                .m_60918_(SoundType.f_56743_)
                .m_60978_(0.3f)
                .m_60955_()  // noOcclusion
                .m_60924_((st, level, pos) -> false)
        );
    }

    /** 5..11 by 0..11 by 5..11. */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /** No character collision. */
    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        return 0;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos floor = pos.m_7495_();
        // The check is made on the floor block at the floor position, facing UP. A can above air,
        // or above a face that fails m_60783_, is therefore rejected.
        return level.m_8055_(floor).m_60783_(level, floor, Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction face, BlockState neighbor,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Every neighbour change re-runs the support check. Returning the air state removes the
        // can instead of leaving it floating, for example when the block under it is broken.
        if (!state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_(); // AIR
        }
        return super.m_7417_(state, face, neighbor, level, pos, neighborPos);
    }
}
