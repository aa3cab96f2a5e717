/*
 * Defines a horizontally facing block backed by a FetusTankBlockEntity, with outline boxes two
 * cells wide and five tall, that opens the entity's screen for a server player who uses it. FACING
 * is set on placement, kept in step by m_6843_ and m_6943_, and picks one of four precomputed
 * boxes in m_5940_, which m_5939_ reuses. The block entity is created in m_142194_, ticked through
 * FetusTankBlockEntity.tick when the requested type matches JLBlockEntities.FETUS_TANK, and asked
 * to drop its contents before the block is replaced by a different one.
 */
package net.talsavio.block;

import net.talsavio.block.entity.FetusTankBlockEntity;
import net.talsavio.init.JLBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class FetusTankBlock extends BaseEntityBlock {

    /**
     * The only property this block registers in m_7926_, so its states differ by direction alone.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Height of the tank's shapes in pixels (five blocks).
     */
    private static final double FULL_HEIGHT = 80.0;
    /**
     * Each box is one cell deep and two wide, reaching one cell past its own toward a side chosen
     * by facing: NORTH spans x -16 to 16 (this cell and its negative-x neighbour), SOUTH x 0 to
     * 32, EAST z -16 to 16 and WEST z 0 to 32, all from y 0 to FULL_HEIGHT.
     */
    private static final VoxelShape SHAPE_NORTH = Shapes.m_83124_(Block.m_49796_(-16.0, 0.0, 0.0, 16.0, FULL_HEIGHT, 16.0));
    private static final VoxelShape SHAPE_SOUTH = Shapes.m_83124_(Block.m_49796_(0.0, 0.0, 0.0, 32.0, FULL_HEIGHT, 16.0));
    private static final VoxelShape SHAPE_EAST = Shapes.m_83124_(Block.m_49796_(0.0, 0.0, -16.0, 16.0, FULL_HEIGHT, 16.0));
    private static final VoxelShape SHAPE_WEST = Shapes.m_83124_(Block.m_49796_(0.0, 0.0, 0.0, 16.0, FULL_HEIGHT, 32.0));

    public FetusTankBlock() {
        // The two lambdas ignore their arguments: one yields 10 for every state, the other false
        // for every position.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56744_)
                .m_60913_(2.0f, 8.0f)
                .m_60953_(state -> 10)
                .m_60955_()
                .m_60924_((state, level, pos) -> false));

        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // ENTITYBLOCK_ANIMATED leaves drawing to the block entity's renderer instead of a static
        // block model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos,
            CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos,
            CollisionContext context) {
        // The default arm covers NORTH and any value not listed, which matches the default state
        // set in the constructor.
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SHAPE_SOUTH;
            case EAST -> SHAPE_EAST;
            case WEST -> SHAPE_WEST;
            default -> SHAPE_NORTH;
        };
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos,
            CollisionContext context) {
        // Delegates to m_5940_ so both queries always give the same box for a facing; editing a
        // SHAPE_ constant changes both.
        return this.m_5940_(state, level, pos, context);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing comes from the context's m_8125_ direction passed through m_122424_, so it
        // depends on how the placer is turned, not on the clicked face.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is expressed as the rotation that mirror.m_54846_ derives from the current
        // FACING, then applied to the whole state.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public boolean m_49967_() {
        return true;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                 Player player, InteractionHand hand, BlockHitResult hit) {
        // When m_5776_ is true this returns SUCCESS at once, without reading the block entity or
        // opening anything.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        // Both checks must pass; a missing or foreign block entity, or a player that is not a
        // ServerPlayer, falls through to PASS.
        if (blockEntity instanceof FetusTankBlockEntity fetusTank && player instanceof ServerPlayer serverPlayer) {
            // NetworkHooks.openScreen also writes pos into the screen's extra data, so the
            // receiving side can locate this tank.
            NetworkHooks.openScreen(serverPlayer, fetusTank, pos);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Acts only when the replacement is a different block; a change within this block, such as
        // a new FACING, keeps the entity and its contents.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof FetusTankBlockEntity fetusTank) {
                fetusTank.dropContents();
            }
        }
        // super runs after dropContents so the entity at pos is still present when it is looked
        // up.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    // === BlockEntity ===

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new FetusTankBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The cast in the lambda relies on m_152132_ pairing the ticker with
        // JLBlockEntities.FETUS_TANK; level is not checked, so the same ticker is offered on
        // either side.
        return m_152132_(type, JLBlockEntities.FETUS_TANK.get(),
                (tickerLevel, tickerPos, tickerState, tickerBlockEntity) ->
                        FetusTankBlockEntity.tick(tickerLevel, tickerPos, tickerState, (FetusTankBlockEntity) tickerBlockEntity));
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

}
