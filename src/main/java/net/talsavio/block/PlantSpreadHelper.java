/*
 * Used by both plant blocks to place one copy of a plant state near pos. It tries up to 12 random
 * offsets and accepts a target that is air, replaceable, or water when the state has property
 * f_61362_. It then sets that property for the new spot, randomises any horizontal facing, and
 * places the copy if m_60710_ accepts it. True means exactly one block was placed.
 */
package net.talsavio.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;

final class PlantSpreadHelper {
    private PlantSpreadHelper() {
    }

    static boolean spread(ServerLevel world, BlockPos pos, BlockState state, RandomSource random) {
        for (int attempt = 0; attempt < 12; attempt++) {
            // Each axis takes a draw minus a centre; e.g. draws 0, 2, 6 give offset (-3, +1, +3).
            BlockPos target = pos.m_7918_(
                random.m_188503_(7) - 3,
                random.m_188503_(3) - 1,
                random.m_188503_(7) - 3
            );
            // The origin is skipped, but the attempt still counts toward the 12.
            if (target.equals(pos)) {
                continue;
            }

            BlockState targetState = world.m_8055_(target);
            boolean waterTarget = world.m_6425_(target).m_76152_() == Fluids.f_76193_;
            boolean landPlant = state.m_61138_(BlockStateProperties.f_61362_);
            if (!targetState.m_60795_() && !targetState.m_247087_() && !(waterTarget && landPlant)) {
                continue;
            }

            BlockState spreadState = state;
            if (spreadState.m_61138_(BlockStateProperties.f_61362_)) {
                // The copy's f_61362_ follows the target: true in water, false elsewhere.
                spreadState = spreadState.m_61124_(BlockStateProperties.f_61362_, waterTarget);
            }
            if (spreadState.m_61138_(HorizontalDirectionalBlock.f_54117_)) {
                spreadState = spreadState.m_61124_(
                    HorizontalDirectionalBlock.f_54117_,
                    Direction.Plane.HORIZONTAL.m_235690_(random)
                );
            }
            if (spreadState.m_60710_(world, target)) {
                world.m_7731_(target, spreadState, 3);
                return true;
            }
        }
        return false;
    }
}
