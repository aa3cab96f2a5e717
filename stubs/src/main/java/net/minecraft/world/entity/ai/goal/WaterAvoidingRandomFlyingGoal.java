// Stand-in for Minecraft WaterAvoidingRandomFlyingGoal: strolls to random positions in the air.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomFlyingGoal extends RandomStrollGoal {
    public WaterAvoidingRandomFlyingGoal(PathfinderMob mob, double speed) { super(mob, speed); }
    @Override
    protected Vec3 m_7037_() {
        var r = f_25725_.m_217043_();
        return f_25725_.m_20182_().m_82520_(r.m_188503_(17) - 8, r.m_188503_(7) - 3, r.m_188503_(17) - 8);
    }
}
