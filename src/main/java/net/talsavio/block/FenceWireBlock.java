/*
 * Defines a fence wire block that chooses its shape (straight wire, intersection or diagonal
 * slope) and its facing from nearby wires and fence poles, and that hurts and knocks back living
 * entities inside it while its network is powered. Placement and every neighbour change run
 * updateConnections. Adding or removing the block clears the level's power cache, re-runs
 * updateConnections on wires nearby, and walks the connected poles to refresh their lights. Power
 * is found by a breadth-first walk over connected wires and poles, capped at POWER_WIRE_LIMIT wire
 * steps, and the result is stored per level in POWER_NETWORK_CACHE. Velociraptors get no collision
 * while the wire is unpowered.
 */
package net.talsavio.block;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.talsavio.entity.VelociraptorEntity;
import net.talsavio.init.JLBlocks;
import net.talsavio.init.JLParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class FenceWireBlock extends Block {
    /**
     * Most wire blocks a network walk may step through from its start. Stepping into a pole adds
     * nothing, so poles between wires never count toward the cap.
     */
    private static final int POWER_WIRE_LIMIT = 256;
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final EnumProperty<FenceWireShape> SHAPE = EnumProperty.m_61587_("shape", FenceWireShape.class);

    /**
     * Two thin strands run along X through the block centre, one at 4.5–5.5 pixels and one at
     * 12.5–13.5 pixels high. WIRE_Z is the same pair turned onto the Z axis.
     */
    private static final VoxelShape WIRE_X = Shapes.m_83110_(
            Block.m_49796_(0.0D, 4.5D, 7.5D, 16.0D, 5.5D, 8.5D),
            Block.m_49796_(0.0D, 12.5D, 7.5D, 16.0D, 13.5D, 8.5D)
    );
    private static final VoxelShape WIRE_Z = Shapes.m_83110_(
            Block.m_49796_(7.5D, 4.5D, 0.0D, 8.5D, 5.5D, 16.0D),
            Block.m_49796_(7.5D, 12.5D, 0.0D, 8.5D, 13.5D, 16.0D)
    );
    /**
     * The union of both strand pairs, used for every intersection whatever its facing.
     */
    private static final VoxelShape INTERSECTION = Shapes.m_83110_(WIRE_X, WIRE_Z);


    /**
     * Collision slabs are two pixels thick but full height, so an entity is stopped over the whole
     * block height even though the visible strands are thin.
     */
    private static final VoxelShape COLLISION_X = Block.m_49796_(0.0D, 0.0D, 7.0D, 16.0D, 16.0D, 9.0D);
    private static final VoxelShape COLLISION_Z = Block.m_49796_(7.0D, 0.0D, 0.0D, 9.0D, 16.0D, 16.0D);
    private static final VoxelShape COLLISION_INTERSECTION = Shapes.m_83110_(COLLISION_X, COLLISION_Z);

    // Per-level cache of the powered state of every position of an already scanned fence network
    private static final Map<Level, Map<BlockPos, Boolean>> POWER_NETWORK_CACHE = new WeakHashMap<>();

    public FenceWireBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(1.5F, 8.0F)
                .m_60955_()
                .m_60924_((state, level, pos) -> false));
        // The default state faces north with the WIRE shape; placement and neighbour updates
        // replace both.
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(SHAPE, FenceWireShape.WIRE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, SHAPE);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The first facing is opposite to the placer's horizontal direction. updateConnections
        // keeps it only when no rule picks another, as with a wire placed with no connectors
        // around it.
        return updateConnections(this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_()), context.m_43725_(), context.m_8083_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A state facing EAST or WEST gets the same X shape, and NORTH or SOUTH the same Z shape;
        // only INTERSECTION ignores facing.
        if (state.m_61143_(SHAPE) == FenceWireShape.INTERSECTION) return INTERSECTION;
        Direction facing = state.m_61143_(FACING);
        return facing == Direction.NORTH || facing == Direction.SOUTH ? WIRE_Z : WIRE_X;
    }

    /**
     * The velociraptor exception needs a full Level, because isElectrified walks the network and
     * uses the per-level cache. With any other getter a raptor gets the normal slab. Repeated
     * queries are cheap because of the cache.
     */
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Velociraptors can pass through the fence while it is not electrified
        if (context instanceof EntityCollisionContext entityContext
                && entityContext.m_193113_() instanceof VelociraptorEntity
                && level instanceof Level realLevel
                && !isElectrified(realLevel, pos)) {
            return Shapes.m_83040_();
        }
        if (state.m_61143_(SHAPE) == FenceWireShape.INTERSECTION) return COLLISION_INTERSECTION;
        Direction facing = state.m_61143_(FACING);
        return facing == Direction.NORTH || facing == Direction.SOUTH ? COLLISION_Z : COLLISION_X;
    }

    @Override
    public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83144_();
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
                              BlockPos pos, BlockPos neighborPos) {
        // Shape and facing are worked out again from scratch for any neighbour change, so the
        // result never depends on which neighbour changed.
        return updateConnections(state, level, pos);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        super.m_7892_(state, level, pos, entity);
        // Runs only on the server and only for living entities.
        if (level.m_5776_() || !(entity instanceof LivingEntity living)) return;
        // Acts only when the entity's own tick counter is a multiple of 20. The electrified check
        // comes second, so the network walk is skipped on all other ticks.
        if (living.f_19797_ % 20 != 0 || !isElectrified(level, pos)) return;

        // Setting the invulnerability timer to zero lets the 4.0 damage hit land even if the
        // entity was hurt shortly before.
        living.f_19802_ = 0;
        living.m_6469_(level.m_269111_().m_269548_(), 4.0F);

        // Knock the entity away from the wire center
        Vec3 push = living.m_20182_().m_82546_(Vec3.m_82512_(pos));
        push = new Vec3(push.f_82479_, 0.0D, push.f_82481_);
        // Within 0.1 blocks of the centre axis the direction would be unstable or zero, so a fixed
        // +Z push is used instead.
        if (push.m_165925_() < 0.01D) push = new Vec3(0.0D, 0.0D, 1.0D);
        push = push.m_82541_().m_82490_(1.35D).m_82520_(0.0D, 0.55D, 0.0D);
        living.m_5997_(push.f_82479_, push.f_82480_, push.f_82481_);
        // Marks the entity as hurt so the new velocity is sent to clients.
        living.f_19864_ = true;

        spawnElectricSparks((ServerLevel) level, pos);
        // The sound is looked up in the registry on every shock and skipped if it is not
        // registered. Its pitch falls between 0.92 and 1.08.
        SoundEvent sparkSound = ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("talsavio", "misc.fence_spark"));
        if (sparkSound != null) {
            level.m_5594_(null, pos, sparkSound, SoundSource.BLOCKS, 0.9F, 0.92F + level.f_46441_.m_188501_() * 0.16F);
        }
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(state, level, pos, oldState, moving);
        // Runs only when the block type changes, not when only the state changes. So the setBlock
        // calls in refreshNearbyWires, which only swap wire states, do not clear the cache again
        // or start another round of refreshes. The cache is cleared first so that any power lookup
        // made during the refreshes scans the changed network.
        if (!state.m_60713_(oldState.m_60734_())) {
            invalidatePowerCache(level);
            refreshNearbyWires(level, pos);
            refreshNearbyFenceLights(level, pos);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        super.m_6810_(state, level, pos, newState, moving);
        // On removal the position no longer holds a wire, so the refreshes and any new scan leave
        // it out.
        if (!state.m_60713_(newState.m_60734_())) {
            invalidatePowerCache(level);
            refreshNearbyWires(level, pos);
            refreshNearbyFenceLights(level, pos);
        }
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation turns only the facing; the shape stays, since connections are worked out again
        // on the next update.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // A mirror is applied as a rotation chosen from the current facing.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    /**
     * Rules apply in order, and the first match wins: a wire resting on an intersection copies it;
     * a slope found by diagonalFacing becomes DIAGONAL; zero or one connector, or two opposite
     * ones, gives WIRE; anything else is an INTERSECTION. For example, connectors to the north and
     * east only give count 2 on perpendicular sides, which makes an intersection facing NORTH.
     */
    private static BlockState updateConnections(BlockState state, LevelAccessor level, BlockPos pos) {
        boolean north = isConnector(level, pos.m_122012_());
        boolean south = isConnector(level, pos.m_122019_());
        boolean east = isConnector(level, pos.m_122029_());
        boolean west = isConnector(level, pos.m_122024_());
        int count = (north ? 1 : 0) + (south ? 1 : 0) + (east ? 1 : 0) + (west ? 1 : 0);


        // A wire stacked on an intersection copies its shape
        BlockState below = level.m_8055_(pos.m_7495_());
        // This runs before the slope check, so a whole column of wires stacked on an intersection
        // becomes intersections with the same facing.
        if (below.m_60713_(JLBlocks.FENCE_WIRE.get()) && below.m_61143_(SHAPE) == FenceWireShape.INTERSECTION) {
            return state.m_61124_(SHAPE, FenceWireShape.INTERSECTION).m_61124_(FACING, below.m_61143_(FACING));
        }

        // This comes before the straight-wire rule, so a wire with one or two same-level
        // connectors still becomes a slope when a raised connector is found.
        Direction diagonalFacing = diagonalFacing(state, level, pos, count);
        if (diagonalFacing != null) {
            return state.m_61124_(SHAPE, FenceWireShape.DIAGONAL).m_61124_(FACING, diagonalFacing);
        }

        // Straight wire unless three or more sides or two perpendicular sides connect
        if (count < 3 && (count != 2 || (north && south) || (east && west))) {
            // With no connectors the current facing is kept. With one, the wire faces that
            // connector. With two opposite connectors, a facing already on that axis is kept;
            // otherwise it becomes NORTH or EAST. For example, WEST with north and south
            // connectors becomes NORTH.
            Direction facing = state.m_61143_(FACING);
            if (count == 1) {
                if (north) facing = Direction.NORTH;
                else if (south) facing = Direction.SOUTH;
                else if (east) facing = Direction.EAST;
                else if (west) facing = Direction.WEST;
            } else if (count == 2) {
                if (north && south) {
                    if (facing != Direction.NORTH && facing != Direction.SOUTH) facing = Direction.NORTH;
                } else if (east && west && facing != Direction.EAST && facing != Direction.WEST) {
                    facing = Direction.EAST;
                }
            }
            return state.m_61124_(SHAPE, FenceWireShape.WIRE).m_61124_(FACING, facing);
        }

        // Reached with three or four connectors, or with two on perpendicular sides.
        Direction facing = intersectionFacing(state.m_61143_(FACING), north, south, east, west, count);
        return state.m_61124_(SHAPE, FenceWireShape.INTERSECTION).m_61124_(FACING, facing);
    }

    /**
     * A wire above a DIAGONAL takes that facing before connections are counted, so stacked slopes
     * stay lined up even at junctions. Otherwise, three or more same-level connectors rule out a
     * slope. The first horizontal direction, in Direction.Plane.HORIZONTAL order, whose side holds
     * no connector but has one just above it becomes the slope facing.
     */
    private static Direction diagonalFacing(BlockState state, LevelAccessor level, BlockPos pos, int sameLevelConnections) {
        BlockState below = level.m_8055_(pos.m_7495_());
        if (below.m_60713_(JLBlocks.FENCE_WIRE.get()) && below.m_61143_(SHAPE) == FenceWireShape.DIAGONAL) {
            return below.m_61143_(FACING);
        }

        if (sameLevelConnections >= 3) {
            return null;
        }

        // Slopes toward a side that only connects one block higher
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos sameLevelSide = pos.m_121945_(direction);
            BlockPos raisedSide = sameLevelSide.m_7494_();
            if (!isConnector(level, sameLevelSide) && isConnector(level, raisedSide)) {
                return direction;
            }
        }

        return null;
    }

    /**
     * Four connectors keep the current facing. Three face away from the missing side, so a missing
     * north gives SOUTH. Two perpendicular connectors give the first of the pair going clockwise:
     * north and east give NORTH, and east and south give EAST. Any other input keeps the current
     * facing.
     */
    private static Direction intersectionFacing(Direction current, boolean north, boolean south, boolean east, boolean west, int count) {
        if (count >= 4) return current;
        if (count == 3) {
            if (!north) return Direction.SOUTH;
            if (!south) return Direction.NORTH;
            if (!east) return Direction.WEST;
            return Direction.EAST;
        }
        if (north && east) return Direction.NORTH;
        if (east && south) return Direction.EAST;
        if (south && west) return Direction.SOUTH;
        if (west && north) return Direction.WEST;
        return current;
    }

    /**
     * Wires and both kinds of pole count as connectors; every other block is ignored.
     */
    private static boolean isConnector(LevelAccessor level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(JLBlocks.FENCE_WIRE.get())
                || state.m_60713_(JLBlocks.LOW_SECURITY_FENCE_POLE.get())
                || state.m_60713_(JLBlocks.HIGH_SECURITY_FENCE_POLE.get());
    }

    public static boolean isElectrified(Level level, BlockPos start) {
        // Only a wire position can be electrified; a pole here gives false even when its network
        // is powered.
        if (!level.m_8055_(start).m_60713_(JLBlocks.FENCE_WIRE.get())) {
            return false;
        }

        return isPoweredFenceNetwork(level, start);
    }

    public static boolean isPoweredFencePole(Level level, BlockPos polePos) {
        if (!isPole(level.m_8055_(polePos))) return false;

        return isPoweredFenceNetwork(level, polePos);
    }

    /**
     * Empties the level's map but keeps it registered; a level with no map is left alone.
     */
    public static void invalidatePowerCache(Level level) {
        Map<BlockPos, Boolean> cache = POWER_NETWORK_CACHE.get(level);
        if (cache != null) {
            cache.clear();
        }
    }

    // A network is powered once it reaches at least two pole columns and one of them stands on a fence base above a generator
    private static boolean isPoweredFenceNetwork(Level level, BlockPos start) {
        // The key is copied to an immutable position so that a mutable position passed in cannot
        // change an entry after it is stored.
        BlockPos key = start.m_7949_();
        Map<BlockPos, Boolean> cache = POWER_NETWORK_CACHE.computeIfAbsent(level, l -> new HashMap<>());
        Boolean cached = cache.get(key);
        if (cached != null) return cached;

        // Breadth-first walk in which each node carries the number of wires stepped through so
        // far.
        ArrayDeque<PoweredFenceNode> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        Set<BlockPos> poleColumns = new HashSet<>();
        boolean hasGenerator = false;
        queue.add(new PoweredFenceNode(key, 0));
        visited.add(key);

        boolean result = false;
        boolean truncated = false;
        while (!queue.isEmpty()) {
            PoweredFenceNode node = queue.removeFirst();
            BlockState state = level.m_8055_(node.pos);

            if (isPole(state)) {
                // Poles are recorded by the base of their column, so a stack of poles counts as
                // one column; the two-column rule needs poles in separate stacks.
                BlockPos columnBase = poleColumnBase(level, node.pos);
                poleColumns.add(columnBase);
                if (hasGeneratorBelowPole(level, node.pos)) {
                    hasGenerator = true;
                }
            }

            // Checked after each node, so the walk stops as soon as the rule holds. The blocks
            // visited up to then are all stored as true below.
            if (hasGenerator && poleColumns.size() >= 2) {
                result = true;
                break;
            }

            // A node at the cap is not expanded. The walk is marked truncated, so only the start
            // position is cached.
            if (node.wireDistance >= POWER_WIRE_LIMIT) {
                truncated = true;
                continue;
            }

            for (Direction direction : Direction.values()) {
                if (direction.m_122434_().m_122478_() && !state.m_60713_(JLBlocks.FENCE_WIRE.get()) && !isPole(state)) {
                    continue;
                }

                BlockPos next = node.pos.m_121945_(direction);
                BlockState nextState = level.m_8055_(next);
                if (!nextState.m_60713_(JLBlocks.FENCE_WIRE.get()) && !isPole(nextState)) {
                    continue;
                }

                // A pole costs no distance: wire at 0, then a pole stays at 0, then the next wire
                // is at 1.
                int nextDistance = node.wireDistance + (nextState.m_60713_(JLBlocks.FENCE_WIRE.get()) ? 1 : 0);
                // visited.add fails for a position already seen, so each position is queued at
                // most once, with the distance it had when first reached.
                if (nextDistance <= POWER_WIRE_LIMIT && visited.add(next.m_7949_())) {
                    queue.addLast(new PoweredFenceNode(next.m_7949_(), nextDistance));
                }
            }
        }

        // When the scan covered the whole network every block reached shares one result, so later
        // queries from any wire or pole in the same network hit the cache; otherwise only the start
        // is cached. This is only valid while the network is unchanged, which is why placing or
        // removing a wire clears the whole level's cache.
        if (truncated) {
            cache.put(key, result);
            return result;
        }
        for (BlockPos visitedPos : visited) {
            cache.put(visitedPos, result);
        }
        return result;
    }

    private static boolean isPole(BlockState state) {
        return state.m_60713_(JLBlocks.LOW_SECURITY_FENCE_POLE.get())
                || state.m_60713_(JLBlocks.HIGH_SECURITY_FENCE_POLE.get());
    }

    private static BlockPos poleColumnBase(Level level, BlockPos polePos) {
        // Walks down while the block below is a pole, and returns the lowest pole of the stack.
        BlockPos cursor = polePos.m_7949_();
        while (isPole(level.m_8055_(cursor.m_7495_()))) {
            cursor = cursor.m_7495_();
        }
        return cursor.m_7949_();
    }

    private static boolean hasGeneratorBelowPole(Level level, BlockPos polePos) {
        // The layout needed is the lowest pole, a fence base one block below it, and a generator
        // two blocks below it.
        BlockPos basePole = poleColumnBase(level, polePos);
        return level.m_8055_(basePole.m_7495_()).m_60713_(JLBlocks.FENCE_BASE.get())
                && level.m_8055_(basePole.m_6625_(2)).m_60713_(JLBlocks.GENERATOR.get());
    }

    private static void spawnElectricSparks(ServerLevel level, BlockPos pos) {
        // Twelve particles start within 0.2–0.8 of the block on x and z and 0.25–1.45 up, each
        // with a small random drift that never points downward.
        for (int i = 0; i < 12; i++) {
            double x = pos.m_123341_() + 0.2D + level.f_46441_.m_188500_() * 0.6D;
            double y = pos.m_123342_() + 0.25D + level.f_46441_.m_188500_() * 1.2D;
            double z = pos.m_123343_() + 0.2D + level.f_46441_.m_188500_() * 0.6D;
            double dx = (level.f_46441_.m_188500_() - 0.5D) * 0.18D;
            double dy = level.f_46441_.m_188500_() * 0.12D;
            double dz = (level.f_46441_.m_188500_() - 0.5D) * 0.18D;
            level.m_8767_(JLParticles.ELECTRIC_SPARK.get(), x, y, z, 1, dx, dy, dz, 0.0D);
        }
    }

    private static void refreshNearbyWires(Level level, BlockPos origin) {
        // Scans a 3×4×3 box, from one block below to two above, so stacked wires and slopes one
        // level up or down are covered. Flag 3 both notifies neighbours and sends the change to
        // clients.
        if (level.m_5776_()) return;
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 2; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60713_(JLBlocks.FENCE_WIRE.get())) {
                        BlockState updated = updateConnections(state, level, pos);
                        if (!updated.equals(state)) {
                            level.m_7731_(pos, updated, 3);
                        }
                    }
                }
            }
        }
    }

    public static void refreshNearbyFenceLights(Level level, BlockPos origin) {
        // The shared alreadyRefreshed set makes sure a network is walked only once, even when
        // several of its blocks fall inside the 3×5×3 box.
        if (level.m_5776_()) return;
        Set<BlockPos> alreadyRefreshed = new HashSet<>();
        for (int x = -1; x <= 1; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if ((isPole(state) || state.m_60713_(JLBlocks.FENCE_WIRE.get())) && !alreadyRefreshed.contains(pos)) {
                        refreshConnectedFenceLights(level, pos, alreadyRefreshed);
                    }
                }
            }
        }
    }

    /**
     * Uses the same walk and distance cap as the power scan, but without an early stop. Every pole
     * reached, of either kind, is passed to LowSecurityFencePoleBlock.refreshLightColumn.
     */
    private static void refreshConnectedFenceLights(Level level, BlockPos start, Set<BlockPos> alreadyRefreshed) {
        BlockState startState = level.m_8055_(start);
        if (!isPole(startState) && !startState.m_60713_(JLBlocks.FENCE_WIRE.get())) {
            return;
        }

        ArrayDeque<PoweredFenceNode> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        queue.add(new PoweredFenceNode(start.m_7949_(), 0));
        visited.add(start.m_7949_());

        while (!queue.isEmpty()) {
            PoweredFenceNode node = queue.removeFirst();
            BlockState state = level.m_8055_(node.pos);

            if (isPole(state)) {
                LowSecurityFencePoleBlock.refreshLightColumn(level, node.pos);
            }

            if (node.wireDistance >= POWER_WIRE_LIMIT) {
                continue;
            }

            for (Direction direction : Direction.values()) {
                if (direction.m_122434_().m_122478_() && !state.m_60713_(JLBlocks.FENCE_WIRE.get()) && !isPole(state)) {
                    continue;
                }

                BlockPos next = node.pos.m_121945_(direction);
                BlockState nextState = level.m_8055_(next);
                if (!nextState.m_60713_(JLBlocks.FENCE_WIRE.get()) && !isPole(nextState)) {
                    continue;
                }

                int nextDistance = node.wireDistance + (nextState.m_60713_(JLBlocks.FENCE_WIRE.get()) ? 1 : 0);
                if (nextDistance <= POWER_WIRE_LIMIT && visited.add(next.m_7949_())) {
                    queue.addLast(new PoweredFenceNode(next.m_7949_(), nextDistance));
                }
            }
        }

        // Every block visited is marked, so later starts inside the same network are skipped by
        // the caller.
        alreadyRefreshed.addAll(visited);
    }

    /**
     * One queued position together with the number of wires stepped through to reach it.
     */
    private record PoweredFenceNode(BlockPos pos, int wireDistance) {
    }

    /**
     * These names are the values the "shape" block state property takes.
     */
    public enum FenceWireShape implements StringRepresentable {
        WIRE("wire"),
        INTERSECTION("intersection"),
        DIAGONAL("diagonal");

        private final String name;

        FenceWireShape(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return this.name;
        }
    }
}
