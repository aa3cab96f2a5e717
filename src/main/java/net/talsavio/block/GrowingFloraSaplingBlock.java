/*
 * A two-stage plant that can stand in water. Its state holds a stage of 0 or 1 and a waterlogged
 * flag, and the growing itself is handed to the Growth callback given to the constructor. Random
 * ticks first move the plant from stage 0 to 1 and then call the callback. The BonemealableBlock
 * methods call the callback at once, with no stage check. Placement and neighbour updates keep the
 * waterlogged flag and the scheduled fluid tick in step with the fluid the plant sits in.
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
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GrowingFloraSaplingBlock extends BushBlock implements BonemealableBlock, SimpleWaterloggedBlock {
    /**
     * Only the values 0 and 1 exist, and advance relies on this: any stage other than 0 means the
     * next step grows the plant.
     */
    public static final IntegerProperty STAGE = IntegerProperty.m_61631_("stage", 0, 1);
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * Box in pixel units, 12 wide centred on both horizontal axes and 12 high, so it covers three
     * quarters of a block in every direction.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(2, 0, 2, 14, 12, 14);

    /**
     * Both growth paths call this without a null check, so it must be set for the block's
     * lifetime.
     */
    private final Growth growth;

    public GrowingFloraSaplingBlock(Growth growth) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56740_)
                .m_60978_(0.0f)
                .m_60977_()
                .m_60910_()
                .m_60955_()
                .m_60924_((state, world, pos) -> false));
        this.growth = growth;
        // Placement starts from this default and only sets WATERLOGGED, so a new plant is at stage
        // 0 and needs two successful random steps before the callback runs.
        m_49959_(this.f_49792_.m_61090_().m_61124_(STAGE, 0).m_61124_(WATERLOGGED, false));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STAGE, WATERLOGGED);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Besides ground the parent accepts, the plant also survives when the fluid directly below
        // matches the tag checked here and reports itself as a source, so a non-source fluid below
        // is not enough.
        if (super.m_7898_(state, level, pos)) {
            return true;
        }
        FluidState below = level.m_6425_(pos.m_7495_());
        return below.m_205070_(FluidTags.f_13131_) && below.m_76170_();
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        FluidState fluid = context.m_43725_().m_6425_(context.m_8083_());
        // The plant is waterlogged only when the fluid at the target position is the same Fluids
        // constant used for the waterlogged fluid; air or any other fluid gives false.
        return this.m_49966_().m_61124_(WATERLOGGED, fluid.m_76152_() == Fluids.f_76193_);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
                             BlockPos pos, BlockPos neighborPos) {
        // While waterlogged, every neighbour change schedules a tick for that fluid at its own
        // tick delay, before the parent decides which state to return.
        if (state.m_61143_(WATERLOGGED)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // The false argument reports a non-falling source of the fluid while waterlogged; a dry
        // plant defers to the parent.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Growth needs either the waterlogged flag or a reading of at least 9 for the position
        // above; with neither, the tick returns early.
        boolean enough = state.m_61143_(WATERLOGGED) || level.m_46803_(pos.m_7494_()) >= 9;
        if (!enough) return;
        // nextInt(7) == 0 gives a 1 in 7 chance per qualifying tick, so starting from stage 0 the
        // callback runs after about 14 qualifying ticks on average (7 for each of the two steps).
        if (random.m_188503_(7) == 0) {
            advance(level, pos, state, random);
        }
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        // Bonemeal is accepted for every state, on client and server alike.
        return true;
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Every bonemeal use succeeds, with no random failure chance.
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // Bonemeal skips advance's stage check and grows straight away, even at stage 0.
        this.growth.grow(level, pos, random);
    }

    // The first random growth step only moves to stage 1; the next one grows the plant.
    private void advance(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (state.m_61143_(STAGE) == 0) {
            // The new state is derived from the current one, so only the stage changes and the
            // waterlogged value is kept.
            level.m_7731_(pos, state.m_61124_(STAGE, 1), 4);
        } else {
            // Stage 1 is never left here: if the callback does not replace the block, it runs
            // again on each later successful step.
            this.growth.grow(level, pos, random);
        }
    }

    /**
     * Receives the server level, this plant's position and the random source of the step that
     * triggered growth.
     */
    public interface Growth {
        void grow(ServerLevel level, BlockPos pos, RandomSource random);
    }
}
