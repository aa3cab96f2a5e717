// Stand-in for Minecraft BlockGetter: reads block states, fluids and block entities, and traces rays through block shapes.
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity m_7702_(BlockPos pos);
    BlockState m_8055_(BlockPos pos);
    default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    default BlockHitResult m_45547_(ClipContext c) {
        Vec3 d = c.to.m_82546_(c.from);
        double len = d.m_82553_();
        int steps = (int) Math.ceil(len * 16) + 1;
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            // Samples points along the ray rather than walking each block it crosses as Minecraft
            // does, so a ray may pass a block it only clips at a corner.
            BlockPos pos = BlockPos.m_274446_(c.from.m_82549_(d.m_82490_((double) i / steps)));
            if (pos.equals(last)) continue;
            last = pos;
            BlockState s = m_8055_(pos);
            CollisionContext cc = CollisionContext.m_82749_();
            VoxelShape shape = c.block == ClipContext.Block.COLLIDER ? s.getCollisionShape(this, pos, cc) : s.getShape(this, pos, cc);
            BlockHitResult best = clipShape(shape, pos, c.from, c.to, null);
            FluidState f = m_6425_(pos);
            // Treats a picked fluid as a full block, while Minecraft uses the fluid's own height
            // shape.
            if (c.fluid.canPick(f)) best = clipShape(Shapes.m_83144_(), pos, c.from, c.to, best);
            if (best != null) return best;
        }
        return BlockHitResult.m_82426_(c.to, face(-d.f_82479_, -d.f_82480_, -d.f_82481_), BlockPos.m_274446_(c.to));
    }
    private static BlockHitResult clipShape(VoxelShape shape, BlockPos pos, Vec3 from, Vec3 to, BlockHitResult best) {
        for (AABB box : shape.m_83299_()) {
            AABB b = box.m_82338_(pos);
            if (b.m_82390_(from)) return new BlockHitResult(from, Direction.UP, pos, true);
            var hit = b.m_82371_(from, to);
            if (hit.isPresent() && (best == null || hit.get().m_82557_(from) < best.m_82450_().m_82557_(from))) {
                Vec3 h = hit.get();
                double e = 1.0E-7;
                best = new BlockHitResult(h, face(Math.abs(h.f_82479_ - b.f_82288_) < e ? -1 : Math.abs(h.f_82479_ - b.f_82291_) < e ? 1 : 0,
                        Math.abs(h.f_82480_ - b.f_82289_) < e ? -1 : Math.abs(h.f_82480_ - b.f_82292_) < e ? 1 : 0,
                        Math.abs(h.f_82481_ - b.f_82290_) < e ? -1 : 1), pos, false);
            }
        }
        return best;
    }
    private static Direction face(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        return ax >= ay && ax >= az ? (x > 0 ? Direction.EAST : Direction.WEST) : ay >= az ? (y > 0 ? Direction.UP : Direction.DOWN) : z > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
