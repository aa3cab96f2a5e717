/*
 * Defines a horizontally facing shelf block with no block entity, whose outline spans two cells
 * across its facing. FACING is set on placement, kept in step by rotation and mirroring, and
 * mapped by m_5940_ to one of four boxes.
 */
package net.talsavio.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GiftShopShelfBlock extends Block {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Each box is one cell tall and deep and two wide, reaching the opposite way from
     * FetusTankBlock's for the same facing: NORTH spans x 0 to 32 (this cell and its positive-x
     * neighbour), SOUTH x -16 to 16, EAST z 0 to 32 and WEST z -16 to 16.
     */
    private static final VoxelShape SHAPE_NORTH = Block.m_49796_(0, 0, 0, 32, 16, 16);
    private static final VoxelShape SHAPE_SOUTH = Block.m_49796_(-16, 0, 0, 16, 16, 16);
    private static final VoxelShape SHAPE_EAST = Block.m_49796_(0, 0, 0, 16, 16, 32);
    private static final VoxelShape SHAPE_WEST = Block.m_49796_(0, 0, -16, 16, 16, 16);

    public GiftShopShelfBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_280658_(NoteBlockInstrument.BASS)
                .m_60918_(SoundType.f_56736_)
                .m_60913_(1.5f, 6.0f)
                .m_60955_()
                .m_60924_((state, level, pos) -> false));

        // Default NORTH, which is also the box the switch in m_5940_ falls back to.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The default arm serves NORTH and any unlisted value; only m_5940_ is overridden here, so
        // other shape queries keep Block's own behaviour.
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SHAPE_SOUTH;
            case EAST -> SHAPE_EAST;
            case WEST -> SHAPE_WEST;
            default -> SHAPE_NORTH;
        };
    }
}
