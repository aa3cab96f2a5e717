/*
 * Connects two fence poles with wire over two uses of the item. Using it on a side face of a low
 * or high security pole stores that pole's position in the stack's tag; the next such use clears
 * the stored position, checks the distance and calls placeWirePath. placeWirePath finds a
 * FENCE_BASE block under each pole, searches breadth-first through horizontally adjacent bases,
 * follows the parent map back into a path and sets FENCE_WIRE at one common height over each
 * column whose base is not LOW. Uses on other blocks, or on a face whose axis is Y, fall through
 * to ordinary BlockItem placement.
 */
package net.talsavio.item.custom;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.talsavio.block.FenceBaseBlock;
import net.talsavio.init.JLBlocks;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class FenceWireItem extends BlockItem {
    private static final String FIRST_X = "FenceWireFirstX";
    private static final String FIRST_Y = "FenceWireFirstY";
    private static final String FIRST_Z = "FenceWireFirstZ";
    /**
     * Limits the m_123333_ distance between the two poles, and also the x plus z distance any
     * searched base may lie from the start base.
     */
    private static final int MAX_ROUTE_DISTANCE = 96;
    /**
     * Sets how far the base searches look down from the wire row, and up or down from a base when
     * stepping to a neighbour.
     */
    private static final int MAX_BASE_DEPTH = 12;

    public FenceWireItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos clicked = context.m_8083_();
        BlockState clickedState = level.m_8055_(clicked);
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();

        if (!isFencePole(clickedState) || context.m_43719_().m_122434_() == Direction.Axis.Y) {
            return super.m_6225_(context);
        }

        // When m_5776_ is true it returns SUCCESS without touching the tag, so the selection only
        // changes on the other branch.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        // The first clicked pole is remembered on the stack until the second one is clicked
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(FIRST_X)) {
            saveFirst(tag, clicked);
            message(player, "Primer poste seleccionado");
            return InteractionResult.CONSUME;
        }

        BlockPos first = readFirst(tag);
        // The selection is cleared before any check, so a second click that fails on distance or
        // route still resets the item, and the next pole clicked becomes a new first pole.
        tag.m_128473_(FIRST_X);
        tag.m_128473_(FIRST_Y);
        tag.m_128473_(FIRST_Z);

        if (first.m_123333_(clicked) > MAX_ROUTE_DISTANCE) {
            message(player, "Los postes estan a mas de 96 bloques");
            return InteractionResult.CONSUME;
        }

        // With no player, or with f_35937_ set, up to 64 new wires are placed and nothing is
        // taken. Otherwise the stack size is the cap, so a stack of 10 lays at most 10 new wires.
        int maxPlace = (player == null || player.m_150110_().f_35937_) ? 64 : stack.m_41613_();
        int placed = placeWirePath(level, first, clicked, maxPlace);
        if (placed <= 0) {
            message(player, "No hay ruta continua de fence_base entre los postes");
            return InteractionResult.CONSUME;
        }

        if (player != null && !player.m_150110_().f_35937_) {
            stack.m_41774_(Math.min(stack.m_41613_(), placed));
        }

        message(player, "Cable colocado: " + placed);
        return InteractionResult.CONSUME;
    }

    private int placeWirePath(Level level, BlockPos firstPole, BlockPos secondPole, int maxPlace) {
        // Wire goes at the lower pole's Y. Poles at y=70 and y=68 give a wireY of 68, and each
        // base is then sought from y=67 down to y=55.
        int wireY = Math.min(firstPole.m_123342_(), secondPole.m_123342_());
        BlockPos start = findBaseBelow(level, firstPole.m_123341_(), wireY - 1, firstPole.m_123343_());
        BlockPos end = findBaseBelow(level, secondPole.m_123341_(), wireY - 1, secondPole.m_123343_());
        if (start == null || end == null) {
            return 0;
        }

        // Breadth-first search over connected fence bases from the first pole to the second
        Map<BlockPos, BlockPos> parent = new HashMap<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        parent.put(start, start);

        while (!queue.isEmpty()) {
            BlockPos current = queue.removeFirst();
            if (current.equals(end)) {
                break;
            }

            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos next = findNeighborBase(level, current, direction);
                // Skipping bases already in parent keeps the search from revisiting cells; the
                // distance cap is measured from the start base, not from the current one.
                if (next == null || parent.containsKey(next) || horizontalDistance(start, next) > MAX_ROUTE_DISTANCE) {
                    continue;
                }
                parent.put(next, current);
                queue.add(next);
            }
        }

        // end only enters parent when some neighbour step reached it, so a missing key means the
        // bases form no connected run.
        if (!parent.containsKey(end)) {
            return 0;
        }

        // The path runs from end back to start and includes both. Placing walks it in that order,
        // so when maxPlace runs out it is the wire nearest the second pole that gets laid.
        List<BlockPos> path = new ArrayList<>();
        BlockPos cursor = end;
        path.add(end);
        while (!cursor.equals(start)) {
            cursor = parent.get(cursor);
            path.add(cursor);
        }

        int placed = 0;
        for (BlockPos basePos : path) {
            if (placed >= maxPlace) {
                break;
            }
            // Support is sought again, but only at or below wireY - 1 in this column, so a path
            // base lying above that row is not found by this lookup.
            BlockPos support = findBaseBelow(level, basePos.m_123341_(), wireY - 1, basePos.m_123343_());
            if (support == null || !isWallSupport(level, support)) {
                continue;
            }
            BlockPos wirePos = new BlockPos(basePos.m_123341_(), wireY, basePos.m_123343_());
            // Columns already holding wire are rewritten but not counted as placed.
            if (canPlaceWire(level, wirePos)) {
                if (!level.m_8055_(wirePos).m_60713_(JLBlocks.FENCE_WIRE.get())) {
                    placed++;
                }
                level.m_7731_(wirePos, JLBlocks.FENCE_WIRE.get().m_49966_(), 3);
            }
        }
        return placed;
    }

    private BlockPos findNeighborBase(Level level, BlockPos current, Direction direction) {
        int x = current.m_123341_() + direction.m_122429_();
        int z = current.m_123343_() + direction.m_122431_();
        // Checks dy = 0, then +1 and -1, then +2 and -2, up to 12, so the nearest base wins and an
        // upward one is preferred at equal distance; at most 25 cells are examined.
        for (int dy = 0; dy <= MAX_BASE_DEPTH; dy++) {
            BlockPos up = new BlockPos(x, current.m_123342_() + dy, z);
            if (isFenceBase(level.m_8055_(up))) {
                return up;
            }
            if (dy > 0) {
                BlockPos down = new BlockPos(x, current.m_123342_() - dy, z);
                if (isFenceBase(level.m_8055_(down))) {
                    return down;
                }
            }
        }
        return null;
    }

    private BlockPos findBaseBelow(Level level, int x, int startY, int z) {
        for (int depth = 0; depth <= MAX_BASE_DEPTH; depth++) {
            BlockPos pos = new BlockPos(x, startY - depth, z);
            if (isFenceBase(level.m_8055_(pos))) {
                return pos;
            }
        }
        return null;
    }

    private int horizontalDistance(BlockPos a, BlockPos b) {
        return Math.abs(a.m_123341_() - b.m_123341_()) + Math.abs(a.m_123343_() - b.m_123343_());
    }

    private boolean isWallSupport(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (!isFenceBase(state)) {
            return false;
        }
        if (!state.m_61138_(FenceBaseBlock.SHAPE)) {
            return false;
        }
        FenceBaseBlock.FenceBaseShape shape = (FenceBaseBlock.FenceBaseShape) state.m_61143_(FenceBaseBlock.SHAPE);
        // States without the SHAPE property fail, and so do LOW bases, so such columns get no
        // wire.
        return shape != FenceBaseBlock.FenceBaseShape.LOW;
    }

    private boolean canPlaceWire(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60795_() || state.m_247087_() || state.m_60713_(JLBlocks.FENCE_WIRE.get());
    }

    private boolean isFenceBase(BlockState state) {
        return state.m_60713_(JLBlocks.FENCE_BASE.get());
    }

    private boolean isFencePole(BlockState state) {
        return state.m_60713_(JLBlocks.LOW_SECURITY_FENCE_POLE.get()) || state.m_60713_(JLBlocks.HIGH_SECURITY_FENCE_POLE.get());
    }

    private static void saveFirst(CompoundTag tag, BlockPos pos) {
        tag.m_128405_(FIRST_X, pos.m_123341_());
        tag.m_128405_(FIRST_Y, pos.m_123342_());
        tag.m_128405_(FIRST_Z, pos.m_123343_());
    }

    private static BlockPos readFirst(CompoundTag tag) {
        return new BlockPos(tag.m_128451_(FIRST_X), tag.m_128451_(FIRST_Y), tag.m_128451_(FIRST_Z));
    }

    private static void message(Player player, String message) {
        // message does nothing without a player, which matches the null checks in m_6225_.
        if (player != null) {
            player.m_5661_(Component.m_237113_(message).m_130940_(ChatFormatting.YELLOW), true);
        }
    }
}
