/*
 * Bush-style plant that can also hold water and accepts bonemeal. Its WATERLOGGED flag is false by
 * default and is set at placement from the fluid at the target position. While set, the flag makes
 * the block report still water and makes every neighbour update schedule a water tick. Besides
 * normal bush support, the plant may stand above a source of water-tagged fluid. Bonemeal always
 * passes its checks and spreads the plant through PlantSpreadHelper. The Rhizophora subclasses
 * replace the support rule with their own.
 */
package net.talsavio.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WaterloggableFlowerBlock extends BushBlock implements SimpleWaterloggedBlock, BonemealableBlock {

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * A box 12 pixels wide and 14 pixels tall, inset 2 pixels from each side and open above, used
     * as the outline.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(2.0, 0.0, 2.0, 14.0, 14.0, 14.0);

    public WaterloggableFlowerBlock(Properties properties) {
        super(properties);
        // The default state starts dry, so states made without a placement context, such as the
        // mangle a log places, are dry until set otherwise.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The property must be registered here, or the constructor's m_61124_ on WATERLOGGED would
        // refer to a property the state does not have.
        builder.m_61104_(WATERLOGGED);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        if (super.m_7898_(state, level, pos)) {
            return true;
        }
        FluidState below = level.m_6425_(pos.m_7495_());
        // This is the fallback when ordinary support fails. The fluid below must both carry the
        // f_13131_ tag and pass m_76170_, so flowing water under the plant does not hold it up.
        return below.m_205070_(FluidTags.f_13131_) && below.m_76170_();
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        FluidState fluid = context.m_43725_().m_6425_(context.m_8083_());
        // Only fluid of type f_76193_ at the target sets the flag. Any other fluid, or none,
        // places the plant dry.
        return this.m_49966_().m_61124_(WATERLOGGED, fluid.m_76152_() == Fluids.f_76193_);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.m_61143_(WATERLOGGED)) {
            // The tick uses water's own delay from m_6718_, so the water held here reacts to the
            // neighbour change at the same pace as ordinary water.
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // m_76068_ with false gives the non-falling water state. A flooded plant reports that
        // state, and a dry one defers to the parent.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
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
        // Spreading is delegated to PlantSpreadHelper, which SpreadableBushBlock calls in the same
        // way.
        PlantSpreadHelper.spread(level, pos, state, random);
    }
}
