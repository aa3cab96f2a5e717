/*
 * Fence base block that reshapes itself from its surroundings. Its state holds a FACING direction
 * and a SHAPE (LOW, HIGH_LOW, WALL or INTERSECTION), and updateConnections recomputes both
 * whenever the block is placed or a side or upper neighbour changes. A pole above takes priority
 * and copies its facing. Otherwise the count of adjacent fence bases picks between a straight wall
 * and an intersection. shapeFor turns the resulting state into one shared VoxelShape for both
 * collision and outline. Adding or removing the block also clears the fence wire power cache and
 * refreshes nearby fence lights.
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
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FenceBaseBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	public static final EnumProperty<FenceBaseShape> SHAPE = EnumProperty.m_61587_("shape", FenceBaseShape.class);

	/**
	 * Coordinates run 0 to 16 across the block: four full-height 6x6 corner columns joined by two
	 * crossing 8-high bars and a 15-high cross through the middle.
	 */
	private static final VoxelShape LOW_SHAPE = Shapes.m_83124_(
			Block.m_49796_(0.0D, 0.0D, 0.0D, 6.0D, 16.0D, 6.0D),
			Block.m_49796_(10.0D, 0.0D, 0.0D, 16.0D, 16.0D, 6.0D),
			Block.m_49796_(0.0D, 0.0D, 10.0D, 6.0D, 16.0D, 16.0D),
			Block.m_49796_(10.0D, 0.0D, 10.0D, 16.0D, 16.0D, 16.0D),
			Block.m_49796_(4.0D, 0.0D, 0.0D, 12.0D, 8.0D, 16.0D),
			Block.m_49796_(0.0D, 0.0D, 4.0D, 16.0D, 8.0D, 12.0D),
			Block.m_49796_(6.0D, 0.0D, 3.0D, 10.0D, 15.0D, 13.0D),
			Block.m_49796_(3.0D, 0.0D, 6.0D, 13.0D, 15.0D, 10.0D)
		);
	/**
	 * Two full-height side slabs along the z span 3 to 13, with a low bar and a 15-high centre
	 * piece running the full z length.
	 */
	private static final VoxelShape HIGH_LOW_SHAPE = Shapes.m_83124_(
			Block.m_49796_(0.0D, 0.0D, 3.0D, 6.0D, 16.0D, 13.0D),
			Block.m_49796_(10.0D, 0.0D, 3.0D, 16.0D, 16.0D, 13.0D),
			Block.m_49796_(4.0D, 0.0D, 0.0D, 12.0D, 8.0D, 16.0D),
			Block.m_49796_(6.0D, 0.0D, 3.0D, 10.0D, 15.0D, 13.0D)
		);
	/**
	 * Runs the full width along x, 10 thick in z, so it suits a wall whose facing lies on the X
	 * axis.
	 */
	private static final VoxelShape WALL_X_SHAPE = Shapes.m_83110_(
			Block.m_49796_(0.0D, 0.0D, 3.0D, 16.0D, 16.0D, 13.0D),
			Block.m_49796_(0.0D, 0.0D, 5.0D, 16.0D, 8.0D, 11.0D)
		);
	private static final VoxelShape WALL_Z_SHAPE = Shapes.m_83110_(
			Block.m_49796_(3.0D, 0.0D, 0.0D, 13.0D, 16.0D, 16.0D),
			Block.m_49796_(5.0D, 0.0D, 0.0D, 11.0D, 8.0D, 16.0D)
		);
	/**
	 * Union of both wall shapes, giving a plus that covers connections on every side whatever the
	 * facing.
	 */
	private static final VoxelShape INTERSECTION_SHAPE = Shapes.m_83110_(
			WALL_X_SHAPE,
			WALL_Z_SHAPE
		);

	/**
	 * The default state is NORTH and LOW; placement and neighbour updates overwrite both through
	 * updateConnections.
	 */
	public FenceBaseBlock() {
		super(BlockBehaviour.Properties.m_284310_()
			.m_284180_(MapColor.f_283779_)
			.m_60918_(SoundType.f_56743_)
			.m_60913_(2.5F, 10.0F)
			.m_60955_());
		this.m_49959_(this.f_49792_.m_61090_()
			.m_61124_(FACING, Direction.NORTH)
			.m_61124_(SHAPE, FenceBaseShape.LOW));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING, SHAPE);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return shapeFor(state);
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return shapeFor(state);
	}

	/**
	 * For WALL the facing axis picks the shape: EAST or WEST gives WALL_X_SHAPE, NORTH or SOUTH
	 * gives WALL_Z_SHAPE.
	 */
	private static VoxelShape shapeFor(BlockState state) {
		return switch (state.m_61143_(SHAPE)) {
			case LOW -> LOW_SHAPE;
			case HIGH_LOW -> HIGH_LOW_SHAPE;
			case INTERSECTION -> INTERSECTION_SHAPE;
			case WALL -> state.m_61143_(FACING).m_122434_() == Direction.Axis.X ? WALL_X_SHAPE : WALL_Z_SHAPE;
		};
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// The facing taken from the placement context only survives when updateConnections keeps
		// it, such as a straight wall already aligned with its neighbours.
		return updateConnections(this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_()), context.m_43725_(), context.m_8083_());
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		// Updates from other directions return the state untouched and skip the level reads in
		// updateConnections.
		if (!direction.m_122434_().m_122479_() && direction != Direction.UP) {
			return state;
		}
		return updateConnections(state, level, pos);
	}

	@Override
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		super.m_6807_(state, level, pos, oldState, movedByPiston);
		// Runs only on the server and only when the block itself changes, not when this block
		// merely switches between its own states.
		if (!level.m_5776_() && !state.m_60713_(oldState.m_60734_())) {
			FenceWireBlock.invalidatePowerCache(level);
			FenceWireBlock.refreshNearbyFenceLights(level, pos);
		}
	}

	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		super.m_6810_(state, level, pos, newState, movedByPiston);
		// Same condition as on placement, so removal and replacement by another block refresh
		// power and lights too.
		if (!level.m_5776_() && !state.m_60713_(newState.m_60734_())) {
			FenceWireBlock.invalidatePowerCache(level);
			FenceWireBlock.refreshNearbyFenceLights(level, pos);
		}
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
	 * A pole above wins over any side neighbours, so a base under a pole never becomes a wall or
	 * intersection.
	 */
	private static BlockState updateConnections(BlockState state, LevelAccessor level, BlockPos pos) {
		BlockState above = level.m_8055_(pos.m_7494_());
		if (above.m_60713_(JLBlocks.LOW_SECURITY_FENCE_POLE.get())) {
			return state.m_61124_(SHAPE, FenceBaseShape.LOW)
				.m_61124_(FACING, above.m_61143_(LowSecurityFencePoleBlock.FACING));
		}
		if (above.m_60713_(JLBlocks.HIGH_SECURITY_FENCE_POLE.get())) {
			Direction poleFacing = above.m_61143_(LowSecurityFencePoleBlock.FACING);
			// A high pole whose shape is anything but SINGLE gets the LOW base; only a SINGLE high
			// pole gets HIGH_LOW.
			if (above.m_61143_(LowSecurityFencePoleBlock.SHAPE) != LowSecurityFencePoleBlock.PoleShape.SINGLE) {
				return state.m_61124_(SHAPE, FenceBaseShape.LOW)
					.m_61124_(FACING, poleFacing);
			}
			return state.m_61124_(SHAPE, FenceBaseShape.HIGH_LOW)
				.m_61124_(FACING, poleFacing);
		}

		boolean north = isBase(level, pos.m_122012_());
		boolean south = isBase(level, pos.m_122019_());
		boolean east = isBase(level, pos.m_122029_());
		boolean west = isBase(level, pos.m_122024_());
		int connections = (north ? 1 : 0) + (south ? 1 : 0) + (east ? 1 : 0) + (west ? 1 : 0);
		if (connections == 0) {
			return state.m_61124_(SHAPE, FenceBaseShape.WALL);
		}
		// Three or more neighbours, or a corner of two, form an intersection
		if (connections >= 3 || (connections == 2 && (!north || !south) && (!east || !west))) {
			Direction facing = intersectionFacing(state.m_61143_(FACING), north, south, east, west, connections);
			return state.m_61124_(SHAPE, FenceBaseShape.INTERSECTION).m_61124_(FACING, facing);
		}

		Direction facing = state.m_61143_(FACING);
		// One neighbour turns the wall toward it; a straight pair keeps the current facing if it
		// already lies on that axis, else falls back to NORTH or EAST.
		if (connections == 1) {
			if (north) {
				facing = Direction.NORTH;
			} else if (south) {
				facing = Direction.SOUTH;
			} else if (east) {
				facing = Direction.EAST;
			} else if (west) {
				facing = Direction.WEST;
			}
		} else if (north && south) {
			if (facing != Direction.NORTH && facing != Direction.SOUTH) {
				facing = Direction.NORTH;
			}
		} else if (east && west) {
			if (facing != Direction.EAST && facing != Direction.WEST) {
				facing = Direction.EAST;
			}
		}
		return state.m_61124_(SHAPE, FenceBaseShape.WALL).m_61124_(FACING, facing);
	}

	private static Direction intersectionFacing(Direction current, boolean north, boolean south, boolean east, boolean west, int connections) {
		// All four sides connected leaves the facing unchanged; three sides face away from the
		// missing one, e.g. no north neighbour gives SOUTH.
		if (connections >= 4) {
			return current;
		}
		if (connections == 3) {
			if (!north) {
				return Direction.SOUTH;
			}
			if (!south) {
				return Direction.NORTH;
			}
			if (!east) {
				return Direction.WEST;
			}
			return Direction.EAST;
		}
		// Corner facing goes clockwise: north-east is NORTH, east-south EAST, south-west SOUTH,
		// west-north WEST.
		if (north && east) return Direction.NORTH;
		if (east && south) return Direction.EAST;
		if (south && west) return Direction.SOUTH;
		if (west && north) return Direction.WEST;
		return current;
	}

	/**
	 * Only FENCE_BASE blocks count as connections, so poles or other blocks beside this one leave
	 * it unconnected.
	 */
	private static boolean isBase(LevelAccessor level, BlockPos pos) {
		return level.m_8055_(pos).m_60713_(JLBlocks.FENCE_BASE.get());
	}

	/**
	 * Each constant carries the lowercase string that m_7912_ returns as its name for the shape
	 * property.
	 */
	public enum FenceBaseShape implements StringRepresentable {
		LOW("low"),
		HIGH_LOW("high_low"),
		WALL("wall"),
		INTERSECTION("intersection");

		private final String name;

		FenceBaseShape(String name) {
			this.name = name;
		}

		@Override
		public String m_7912_() {
			return this.name;
		}
	}
}
