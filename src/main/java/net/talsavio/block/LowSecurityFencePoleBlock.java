/*
 * Implements a fence pole whose state holds a horizontal facing and one of four arm layouts,
 * chosen from how many fence pieces touch it on the four horizontal sides. Placement and neighbour
 * changes go through updateConnections, and a pole on a non-single pole of the same block copies
 * that pole's layout, so a stacked column matches. When m_5776_() is false, placing, removing or a
 * vertical neighbour change also runs updateLightColumn. That method finds the top of the column
 * of same-type poles, keeps the matching light block above it and clears managed lights that are
 * not directly above a column top.
 */
package net.talsavio.block;

import net.talsavio.init.JLBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LowSecurityFencePoleBlock extends Block {

    /**
     * This is the same property object HorizontalDirectionalBlock uses; updateConnections sets it
     * for corner and three-way layouts and keeps the old value otherwise.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * SINGLE also covers poles with no connector, one connector, or two connectors on opposite
     * sides.
     */
    public static final EnumProperty<PoleShape> SHAPE =
        EnumProperty.m_61587_("shape", PoleShape.class);

    public enum PoleShape implements StringRepresentable {
        SINGLE("single"),
        TWO_SIDES("two_sides"),
        TRIPLE("triple"),
        ALL_SIDES("all_sides");
        private final String name;
        PoleShape(String name) { this.name = name; }
        @Override
        public String m_7912_() { return name; }
    }

    /**
     * A 4-wide post through the full height (x 6 to 10, in sixteenths of a block), crossed by two
     * full-width rails near heights 5 and 13, with thicker short bars and four brackets.
     */
    private static final VoxelShape LOW_SINGLE_SHAPE = Shapes.m_83124_(
        Block.m_49796_(6, 0, 5.975, 10, 16, 9.975),
        Block.m_49796_(0, 4.5, 7.475, 16, 5.5, 8.475),
        Block.m_49796_(0, 12.5, 7.475, 16, 13.5, 8.475),
        Block.m_49796_(2, 4, 6.975, 14, 6, 8.975),
        Block.m_49796_(2, 12, 6.975, 14, 14, 8.975),
        Block.m_49796_(3, 3.25, 6.17678, 6, 6.75, 9.67678),
        Block.m_49796_(10, 3.25, 6.17678, 13, 6.75, 9.67678),
        Block.m_49796_(3, 11.25, 6.17678, 6, 14.75, 9.67678),
        Block.m_49796_(10, 11.25, 6.17678, 13, 14.75, 9.67678)
    );

    /**
     * Same rails as LOW_SINGLE_SHAPE, but 1-deep plates at z 4.975 and 9.975 widen the post to six
     * by six, and the brackets sit further out.
     */
    private static final VoxelShape HIGH_SINGLE_SHAPE = Shapes.m_83124_(
        Block.m_49796_(5, 0, 4.975, 11, 16, 5.975),
        Block.m_49796_(6, 0, 5.975, 10, 16, 9.975),
        Block.m_49796_(5, 0, 9.975, 11, 16, 10.975),
        Block.m_49796_(0, 4.5, 7.475, 16, 5.5, 8.475),
        Block.m_49796_(0, 12.5, 7.475, 16, 13.5, 8.475),
        Block.m_49796_(2, 4, 6.975, 14, 6, 8.975),
        Block.m_49796_(2, 12, 6.975, 14, 14, 8.975),
        Block.m_49796_(1.75, 3.25, 6.25, 4.75, 6.75, 9.75),
        Block.m_49796_(11.25, 3.25, 6.25, 14.25, 6.75, 9.75),
        Block.m_49796_(1.75, 11.25, 6.25, 4.75, 14.75, 9.75),
        Block.m_49796_(11.25, 11.25, 6.25, 14.25, 14.75, 9.75)
    );

    /**
     * Corner layout before rotation: a centred 6 by 6 post with one arm reaching the x = 16 face
     * and one reaching the z = 0 face, each arm two bars and four thin slats.
     */
    private static final VoxelShape TWO_SIDES_SHAPE = Shapes.m_83124_(
        Block.m_49796_(5, 0, 5, 11, 16, 11),
        Block.m_49796_(11, 2.5, 7, 16, 7.5, 9),
        Block.m_49796_(11, 10.5, 7, 16, 15.5, 9),
        Block.m_49796_(12.25, 3.25, 7.625, 15, 4, 8.375),
        Block.m_49796_(12.25, 6, 7.625, 15, 6.75, 8.375),
        Block.m_49796_(12.25, 11.25, 7.625, 15, 12, 8.375),
        Block.m_49796_(12.25, 14, 7.625, 15, 14.75, 8.375),
        Block.m_49796_(7, 2.5, 0, 9, 7.5, 5),
        Block.m_49796_(7, 10.5, 0, 9, 15.5, 5),
        Block.m_49796_(7.625, 3.25, 1, 8.375, 4, 3.75),
        Block.m_49796_(7.625, 6, 1, 8.375, 6.75, 3.75),
        Block.m_49796_(7.625, 11.25, 1, 8.375, 12, 3.75),
        Block.m_49796_(7.625, 14, 1, 8.375, 14.75, 3.75)
    );

    /**
     * Adds an arm to the x = 0 face, leaving only the z = 16 side open before rotation.
     */
    private static final VoxelShape TRIPLE_SHAPE = Shapes.m_83124_(
        TWO_SIDES_SHAPE,
        Block.m_49796_(0, 2.5, 7, 5, 7.5, 9),
        Block.m_49796_(0, 10.5, 7, 5, 15.5, 9),
        Block.m_49796_(1, 3.25, 7.625, 3.75, 4, 8.375),
        Block.m_49796_(1, 6, 7.625, 3.75, 6.75, 8.375),
        Block.m_49796_(1, 11.25, 7.625, 3.75, 12, 8.375),
        Block.m_49796_(1, 14, 7.625, 3.75, 14.75, 8.375)
    );

    /**
     * Closes the cross with an arm to the z = 16 face; shapeFor returns this shape unrotated.
     */
    private static final VoxelShape ALL_SIDES_SHAPE = Shapes.m_83124_(
        TRIPLE_SHAPE,
        Block.m_49796_(7, 2.5, 11, 9, 7.5, 16),
        Block.m_49796_(7, 10.5, 11, 9, 15.5, 16),
        Block.m_49796_(7.625, 3.25, 12.25, 8.375, 4, 15),
        Block.m_49796_(7.625, 6, 12.25, 8.375, 6.75, 15),
        Block.m_49796_(7.625, 11.25, 12.25, 8.375, 12, 15),
        Block.m_49796_(7.625, 14, 12.25, 8.375, 14.75, 15)
    );

    /**
     * Default state is NORTH and SINGLE; the predicate given to m_60924_ answers false for every
     * state, level and position.
     */
    public LowSecurityFencePoleBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_60918_(SoundType.f_56743_)
            .m_60913_(3.0F, 12.0F)
            .m_60955_()
            .m_60924_((state, level, pos) -> false)
        );
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(SHAPE, PoleShape.SINGLE)
        );
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, SHAPE);
    }

    /**
     * This method and m_5939_ both return shapeFor(state), so the two shapes always match and
     * ignore level, position and context.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    /**
     * Picks the layout from SHAPE and turns it by FACING; e.g. TWO_SIDES facing EAST gives
     * TWO_SIDES_SHAPE passed through DisplayModelBlock.rotateShape with EAST. Because the method
     * is static, the SINGLE case tests the state's block rather than this to pick the wider
     * HIGH_SECURITY_FENCE_POLE post.
     */
    private static VoxelShape shapeFor(BlockState state) {
        VoxelShape baseShape = switch (state.m_61143_(SHAPE)) {
            case SINGLE -> state.m_60713_(JLBlocks.HIGH_SECURITY_FENCE_POLE.get()) ? HIGH_SINGLE_SHAPE : LOW_SINGLE_SHAPE;
            case TWO_SIDES -> TWO_SIDES_SHAPE;
            case TRIPLE -> TRIPLE_SHAPE;
            case ALL_SIDES -> ALL_SIDES_SHAPE;
        };
        return state.m_61143_(SHAPE) == PoleShape.ALL_SIDES ? baseShape : DisplayModelBlock.rotateShape(baseShape, state.m_61143_(FACING));
    }

    /**
     * A pole placed on this same block takes the lower pole's facing; otherwise facing comes from
     * the context direction through m_122424_. SHAPE always starts as SINGLE and is replaced once
     * m_6807_ calls updateConnections.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState belowState = context.m_43725_().m_8055_(context.m_8083_().m_7495_());
        if (belowState.m_60713_(this)) {
            return this.m_49966_()
                .m_61124_(FACING, belowState.m_61143_(FACING))
                .m_61124_(SHAPE, PoleShape.SINGLE);
        }
        return this.m_49966_()
            .m_61124_(FACING, context.m_8125_().m_122424_())
            .m_61124_(SHAPE, PoleShape.SINGLE);
    }

    /**
     * Re-reads the state at pos instead of using state, and writes connections before the light
     * refresh, because updateLightColumn reads the top pole's SHAPE and FACING to choose the
     * light.
     */
    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        super.m_6807_(state, level, pos, oldState, moved);
        if (!level.m_5776_()) {
            FenceWireBlock.invalidatePowerCache(level);
            level.m_7731_(pos, updateConnections(level.m_8055_(pos), level, pos), 3);
            updateLightColumn(level, pos, this);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        super.m_6810_(state, level, pos, newState, moved);
        // A change between two states of this same block is skipped; only a real replacement
        // refreshes power and light.
        if (!level.m_5776_() && !newState.m_60713_(this)) {
            FenceWireBlock.invalidatePowerCache(level);
            // With a managed light above, the refresh starts at that light; otherwise it starts at
            // the pole below, which becomes the column top and gets a light here if this position
            // is replaceable.
            BlockPos refreshPos = isManagedLight(level.m_8055_(pos.m_7494_())) ? pos.m_7494_() : pos.m_7495_();
            updateLightColumn(level, refreshPos, this);
        }
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Horizontal changes alter the connector count, and a change below can change the copied
        // layout, so both recompute; a change above leaves SHAPE alone. Vertical changes also
        // refresh the light because the column top may have moved.
        BlockState updatedState = (direction.m_122434_().m_122479_() || direction == Direction.DOWN) ? updateConnections(state, level, pos) : state;
        if (!level.m_5776_() && (direction == Direction.UP || direction == Direction.DOWN)) {
            updateLightColumn(level, pos, this);
        }
        return super.m_7417_(updatedState, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    /**
     * Returns the adjusted state without writing it. A pole on a same-block pole whose SHAPE is
     * not SINGLE copies both values; a SINGLE pole below is ignored and the four sides are counted
     * instead.
     */
    private static BlockState updateConnections(BlockState state, LevelAccessor level, BlockPos pos) {
        BlockState belowState = level.m_8055_(pos.m_7495_());
        if (belowState.m_60713_(state.m_60734_()) && belowState.m_61143_(SHAPE) != PoleShape.SINGLE) {
            return state.m_61124_(FACING, belowState.m_61143_(FACING)).m_61124_(SHAPE, belowState.m_61143_(SHAPE));
        }
        boolean north = isConnector(level, pos.m_122012_());
        boolean south = isConnector(level, pos.m_122019_());
        boolean east = isConnector(level, pos.m_122029_());
        boolean west = isConnector(level, pos.m_122024_());
        int connectionCount = (north ? 1 : 0) + (south ? 1 : 0) + (east ? 1 : 0) + (west ? 1 : 0);
        Direction facing = state.m_61143_(FACING);
        PoleShape shape = PoleShape.SINGLE;
        if (connectionCount >= 4) {
            shape = PoleShape.ALL_SIDES;
        } else if (connectionCount == 3) {
            shape = PoleShape.TRIPLE;
            // Facing points away from the one open side: with west open, north, south and east are
            // true, so the last branch sets EAST.
            if (!north) facing = Direction.SOUTH;
            else if (!south) facing = Direction.NORTH;
            else if (!east) facing = Direction.WEST;
            else facing = Direction.EAST;
        } else if (connectionCount == 2 && ((north && south) || (east && west))) {
            // A straight run keeps the single shape.
        } else if (connectionCount == 2) {
            // Each adjacent pair matches exactly one branch and names its first side going
            // clockwise, e.g. north+east gives NORTH. With zero or one connector, the old facing
            // stays and SHAPE stays SINGLE.
            shape = PoleShape.TWO_SIDES;
            if (north && east) facing = Direction.NORTH;
            else if (east && south) facing = Direction.EAST;
            else if (south && west) facing = Direction.SOUTH;
            else if (west && north) facing = Direction.WEST;
        }
        return state.m_61124_(FACING, facing).m_61124_(SHAPE, shape);
    }

    /**
     * Uses the JLBlocks entries rather than this block, so low and high poles link to each other.
     */
    private static boolean isConnector(LevelAccessor level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(JLBlocks.FENCE_WIRE.get())
            || state.m_60713_(JLBlocks.FENCE_BASE.get())
            || state.m_60713_(JLBlocks.LOW_SECURITY_FENCE_POLE.get())
            || state.m_60713_(JLBlocks.HIGH_SECURITY_FENCE_POLE.get());
    }

    /**
     * Uses a pole found at pos, else directly below, else directly above. Only the first match is
     * refreshed, with that pole's own block so its type rules apply; if none of the three is a
     * pole, nothing happens.
     */
    public static void refreshLightColumn(LevelAccessor level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() instanceof LowSecurityFencePoleBlock poleBlock) {
            updateLightColumn(level, pos, poleBlock);
            return;
        }
        BlockState belowState = level.m_8055_(pos.m_7495_());
        if (belowState.m_60734_() instanceof LowSecurityFencePoleBlock belowPoleBlock) {
            updateLightColumn(level, pos.m_7495_(), belowPoleBlock);
            return;
        }
        BlockState aboveState = level.m_8055_(pos.m_7494_());
        if (aboveState.m_60734_() instanceof LowSecurityFencePoleBlock abovePoleBlock) {
            updateLightColumn(level, pos.m_7494_(), abovePoleBlock);
        }
    }

    private static void updateLightColumn(LevelAccessor level, BlockPos startPos, LowSecurityFencePoleBlock poleBlock) {
        if (!poleBlock.isPoleOfSameType(level, startPos) && !poleBlock.isPoleOfSameType(level, startPos.m_7495_()) && !poleBlock.isPoleOfSameType(level, startPos.m_7494_()))
            return;

        BlockPos topPolePos = startPos;
        // Walks down to the nearest same-type pole, going no lower than level.m_141937_(); the
        // walk never moves up, so the next check fails when no pole is at or below startPos.
        while (!poleBlock.isPoleOfSameType(level, topPolePos) && topPolePos.m_123342_() > level.m_141937_())
            topPolePos = topPolePos.m_7495_();
        if (!poleBlock.isPoleOfSameType(level, topPolePos)) return;

        while (poleBlock.isPoleOfSameType(level, topPolePos.m_7494_()))
            topPolePos = topPolePos.m_7494_();
        BlockPos lightPos = topPolePos.m_7494_();

        BlockState topPoleState = level.m_8055_(topPolePos);
        if (poleBlock.isPoleOfSameType(level, topPolePos)) {
            BlockState wantedLightState = poleBlock.getLightStateForTopPole(topPoleState);
            // Power is applied before the comparison, so a change in power alone also makes the
            // current light wrong.
            wantedLightState = LowSecurityFenceLightBlock.withPowerState(wantedLightState, level, lightPos);

            BlockState currentLightState = level.m_8055_(lightPos);
            // Only a managed light can be wrong, so any other non-replaceable block above the top
            // is never overwritten.
            boolean wrongLight = poleBlock.isManagedLight(currentLightState) && (
                currentLightState.m_60734_() != wantedLightState.m_60734_()
                    || currentLightState.m_61143_(LowSecurityFenceLightBlock.FACING) != wantedLightState.m_61143_(LowSecurityFenceLightBlock.FACING)
                    || currentLightState.m_61143_(LowSecurityFenceLightBlock.POWERED) != wantedLightState.m_61143_(LowSecurityFenceLightBlock.POWERED)
            );
            if (currentLightState.m_247087_() || wrongLight) {
                level.m_7731_(lightPos, wantedLightState, 3);
            }
        }

        // Walks down the column for at most 32 steps, checking the block above each position. A
        // managed light is cleared unless a same-type pole is directly below it and none directly
        // above. The first check is lightPos itself, and the loop ends after checking the block
        // above the first non-pole.
        BlockPos checkPos = topPolePos.m_7495_();
        for (int i = 0; i < 32; i++) {
            BlockPos possibleLightPos = checkPos.m_7494_();
            if (poleBlock.isManagedLight(level.m_8055_(possibleLightPos)) && !isTopLightPosition(level, possibleLightPos, poleBlock)) {
                level.m_7471_(possibleLightPos, false);
            }
            if (!poleBlock.isPoleOfSameType(level, checkPos)) break;
            checkPos = checkPos.m_7495_();
        }
    }

    private static boolean isTopLightPosition(LevelReader level, BlockPos lightPos, LowSecurityFencePoleBlock poleBlock) {
        return poleBlock.isPoleOfSameType(level, lightPos.m_7495_()) && !poleBlock.isPoleOfSameType(level, lightPos.m_7494_());
    }

    protected BlockState getLightStateForTopPole(BlockState topPoleState) {
        // Any layout with arms gets FENCE_INERSECTION_POLE_LIGHT, a SINGLE pole gets
        // LOW_SECURITY_FENCE_LIGHT, and the light's FACING copies the pole's.
        boolean intersection = topPoleState.m_61143_(SHAPE) == PoleShape.ALL_SIDES
            || topPoleState.m_61143_(SHAPE) == PoleShape.TRIPLE
            || topPoleState.m_61143_(SHAPE) == PoleShape.TWO_SIDES;
        var block = intersection ? JLBlocks.FENCE_INERSECTION_POLE_LIGHT.get() : JLBlocks.LOW_SECURITY_FENCE_LIGHT.get();
        return block.m_49966_().m_61124_(LowSecurityFenceLightBlock.FACING, topPoleState.m_61143_(FACING));
    }

    /**
     * Both lights count as managed for any pole type, so updateLightColumn may swap one for the
     * other or clear either.
     */
    protected boolean isManagedLight(BlockState state) {
        return state.m_60713_(JLBlocks.LOW_SECURITY_FENCE_LIGHT.get())
            || state.m_60713_(JLBlocks.FENCE_INERSECTION_POLE_LIGHT.get());
    }

    /**
     * Tests block identity against LOW_SECURITY_FENCE_POLE only, so a pole of any other block ends
     * the column walks.
     */
    protected boolean isPoleOfSameType(LevelReader level, BlockPos pos) {
        return level.m_8055_(pos).m_60713_(JLBlocks.LOW_SECURITY_FENCE_POLE.get());
    }
}
