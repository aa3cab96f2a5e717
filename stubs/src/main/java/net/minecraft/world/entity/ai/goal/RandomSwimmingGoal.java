// Stand-in for Minecraft RandomSwimmingGoal: strolls to random nearby positions in water while swimming.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomSwimmingGoal extends RandomStrollGoal {
    public RandomSwimmingGoal(PathfinderMob mob, double speed, int interval) { super(mob, speed, interval); }

    // A swim heads only for water.
    @Override
    protected Vec3 m_7037_() {
        Vec3 p = super.m_7037_();
        return p != null && f_25725_.m_9236_().m_6425_(BlockPos.m_274446_(p)).m_205070_(FluidTags.f_13131_) ? p : null;
    }
}
