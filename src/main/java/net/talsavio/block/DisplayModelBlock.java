/*
 * Defines a reusable, horizontally facing display block whose outline comes from a caller-supplied
 * shape drawn facing north. Placement turns it toward the player, and each outline query rebuilds
 * the shape for the current facing through rotateShape. The visual shape and the m_7952_ shape are
 * empty, and skylight passes through. An optional light level is fixed per instance.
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DisplayModelBlock extends Block {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Outline as seen facing north; rotateShape derives the other facings from it.
     */
    private final VoxelShape shape;

    /**
     * Unlit variant with light level 0.
     */
    public DisplayModelBlock(VoxelShape shape) {
        this(shape, 0);
    }

    public DisplayModelBlock(VoxelShape shape, int lightLevel) {
        super(Properties.m_284310_()
                .m_280658_(NoteBlockInstrument.HAT)
                .m_60918_(SoundType.f_56743_)
                .m_60913_(1.0F, 6.0F)
                .m_60953_(state -> lightLevel)
                .m_60955_()
                .m_60924_((state, level, pos) -> false)
        );
        this.shape = shape;
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }


    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }


    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return rotateShape(shape, state.m_61143_(FACING));
    }

    /**
     * Works on each box of the shape in pixel units (box corners times 16), remaps it for the
     * facing, and unions the results. NORTH returns the input untouched, and an empty input gives
     * an empty result.
     */
    public static VoxelShape rotateShape(VoxelShape shape, Direction facing) {
        if (facing == Direction.NORTH) return shape;

        VoxelShape result = Shapes.m_83040_();
        for (AABB box : shape.m_83299_()) {
            double minX = box.f_82288_ * 16;
            double minY = box.f_82289_ * 16;
            double minZ = box.f_82290_ * 16;
            double maxX = box.f_82291_ * 16;
            double maxY = box.f_82292_ * 16;
            double maxZ = box.f_82293_ * 16;

            VoxelShape rotatedBox = switch (facing) {
                // East turns a point (x, z) into (16 - z, x); for example, a box spanning z 2 to 6
                // ends up spanning x 10 to 14.
                case EAST -> Block.m_49796_(16 - maxZ, minY, minX, 16 - minZ, maxY, maxX);
                // South turns 180 degrees: (x, z) becomes (16 - x, 16 - z), so a box spanning x 2
                // to 6 ends up spanning x 10 to 14.
                case SOUTH -> Block.m_49796_(16 - maxX, minY, 16 - maxZ, 16 - minX, maxY, 16 - minZ);
                // West turns (x, z) into (z, 16 - x), so a box spanning x 2 to 6 ends up spanning
                // z 10 to 14.
                case WEST -> Block.m_49796_(minZ, minY, 16 - maxX, maxZ, maxY, 16 - minX);
                // UP or DOWN keep the box as it is.
                default -> Block.m_49796_(minX, minY, minZ, maxX, maxY, maxZ);
            };

            // Unions the boxes one at a time, starting from the empty shape.
            result = Shapes.m_83110_(result, rotatedBox);
        }
        return result;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces opposite the player's look, so FACING points back toward whoever placed it.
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
}
