/*
 * Defines a facing block backed by an acid bath block entity. Placement turns it toward the
 * player, its outline is an 18-pixel-tall L of three block cells picked by facing, and it has no
 * collision. On the server a click opens the block entity's menu, ticks go to
 * AcidBathBlockEntity.tick, and replacing it with another block drops the entity's contents before
 * normal removal.
 */
package net.talsavio.block;

import net.talsavio.block.entity.AcidBathBlockEntity;
import net.talsavio.init.JLBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class AcidBathBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Outline height in pixels: 18 against a full block's 16, so the outline pokes 2 pixels into
     * the space above.
     */
    private static final double FULL_HEIGHT = 18.0;
    /**
     * Facing north, the outline covers its own cell, the cell to the east (x 16 to 32) and the
     * cell south-east of that (also z 16 to 32).
     */
    private static final VoxelShape SHAPE_NORTH = Shapes.m_83124_(
            Block.m_49796_(0, 0, 0, 16, FULL_HEIGHT, 16),
            Block.m_49796_(16, 0, 0, 32, FULL_HEIGHT, 16),
            Block.m_49796_(16, 0, 16, 32, FULL_HEIGHT, 32)
    );

    /**
     * South, east and west each cover the block's own cell plus two neighbours in an L: west and
     * south-west, south and south-east, or north and north-west.
     */
    private static final VoxelShape SHAPE_SOUTH = Shapes.m_83124_(
            Block.m_49796_(-16, 0, 0, 0, FULL_HEIGHT, 16),
            Block.m_49796_(0, 0, 0, 16, FULL_HEIGHT, 16),
            Block.m_49796_(-16, 0, 16, 0, FULL_HEIGHT, 32)
    );
    private static final VoxelShape SHAPE_EAST = Shapes.m_83124_(
            Block.m_49796_(0, 0, 0, 16, FULL_HEIGHT, 16),
            Block.m_49796_(0, 0, 16, 16, FULL_HEIGHT, 32),
            Block.m_49796_(16, 0, 16, 32, FULL_HEIGHT, 32)
    );
    private static final VoxelShape SHAPE_WEST = Shapes.m_83124_(
            Block.m_49796_(0, 0, -16, 16, FULL_HEIGHT, 0),
            Block.m_49796_(0, 0, 0, 16, FULL_HEIGHT, 16),
            Block.m_49796_(-16, 0, -16, 0, FULL_HEIGHT, 0)
    );

    public AcidBathBlock() {
        super(Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(2.5f, 10f)
                .m_60955_()
                .m_60924_((state, level, pos) -> false));
        // Defaults to NORTH until placement sets the facing from the player.
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    /**
     * Animated block entity rendering means the static block model is skipped and the block entity
     * renderer draws the bath.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // With no collision, entities walk through all three cells of the outline.
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SHAPE_SOUTH;
            case EAST -> SHAPE_EAST;
            case WEST -> SHAPE_WEST;
            default -> SHAPE_NORTH;
        };
    }


    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be registered here, because setting it in the constructor or at placement on
        // a state without it would throw.
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Uses the opposite of the player's horizontal look, so a player looking north gets a bath
        // facing south, toward them.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }


    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is converted to the rotation it implies for the current facing, and that
        // rotation is applied to the state.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client just reports success; only the server touches the block entity.
        if (level.m_5776_()) return InteractionResult.SUCCESS;

        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof MenuProvider menuProvider && player instanceof ServerPlayer serverPlayer) {
            // Opens the menu from the block entity and sends pos along so the client side can
            // locate the same block.
            NetworkHooks.openScreen(serverPlayer, menuProvider, pos);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }


    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Contents drop only when the block itself changes. A state change such as a new FACING
        // keeps the block and skips this, and the drop runs before super removes the block entity.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof AcidBathBlockEntity be) {
                be.dropContents();
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AcidBathBlockEntity(pos, state);
    }


    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns a ticker only when the requested type equals the ACID_BATH registration,
        // otherwise null, and casts to AcidBathBlockEntity for the static tick.
        return m_152132_(type, JLBlockEntities.ACID_BATH.get(), (level1, pos, state1, blockEntity) -> AcidBathBlockEntity.tick(level1, pos, state1, (AcidBathBlockEntity) blockEntity));
    }
}
