// Stand-in for Minecraft DefaultRandomPos: random reachable positions near a mob, optionally away from a point.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    public static Vec3 m_148403_(PathfinderMob mob, int h, int v) { return pick(mob, h, v, null, false); }
    public static Vec3 m_148407_(PathfinderMob mob, int h, int v, Vec3 avoid) { return pick(mob, h, v, mob.m_20182_().m_82546_(avoid), false); }

    static Vec3 pick(PathfinderMob mob, int h, int v, Vec3 dir, boolean land) {
        RandomSource r = mob.m_217043_();
        for (int i = 0; i < 10; i++) {
            double dx = r.m_188503_(2 * h + 1) - h, dz = r.m_188503_(2 * h + 1) - h;
            if (dir != null && dir.m_165925_() > 1.0E-6) {
                double a = Math.atan2(dir.f_82481_, dir.f_82479_) + (r.m_188500_() - 0.5) * Math.PI / 2, d = h * (0.5 + r.m_188500_() / 2);
                dx = Math.cos(a) * d; dz = Math.sin(a) * d;
            }
            BlockPos p = BlockPos.m_274561_(mob.m_20185_() + dx, mob.m_20186_() + r.m_188503_(2 * v + 1) - v, mob.m_20189_() + dz);
            if (land) p = ground(mob, p, v);
            // The first acceptable try is returned here, unlike Minecraft, which scores all ten
            // tries by walk-target value and keeps the best.
            if (p != null && mob.m_21444_(p) && !mob.m_9236_().m_8055_(p).m_280296_()) return Vec3.m_82539_(p);
        }
        return null;
    }
    private static BlockPos ground(PathfinderMob mob, BlockPos p, int v) {
        for (int i = 0; i <= 2 * v; i++) {
            BlockPos q = p.m_6630_(v - i);
            if (mob.m_9236_().m_8055_(q.m_7495_()).m_280296_()) return q;
        }
        return null;
    }
}
