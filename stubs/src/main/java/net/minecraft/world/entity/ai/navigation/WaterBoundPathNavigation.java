// Stand-in for Minecraft WaterBoundPathNavigation: straight-line navigation for swimmers, through water only.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WaterBoundPathNavigation extends PathNavigation {
    public WaterBoundPathNavigation(Mob mob, Level level) { super(mob, level); }

    // Every block on the line past the mob's own holds water.
    @Override
    protected boolean passes(Vec3 from, Vec3 to) {
        int steps = (int) Math.ceil(from.m_82554_(to) * 2);
        for (int i = 1; i <= steps; i++)
            if (!f_26495_.m_6425_(BlockPos.m_274446_(from.m_82549_(to.m_82546_(from).m_82490_((double) i / steps)))).m_205070_(FluidTags.f_13131_)) return false;
        return true;
    }
}
