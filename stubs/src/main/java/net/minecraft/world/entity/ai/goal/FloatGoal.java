// Stand-in for Minecraft FloatGoal: keeps the mob swimming up in water.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) { this.mob = mob; m_7021_(EnumSet.of(Flag.JUMP)); mob.m_21573_().m_7008_(true); }
    /**
     * Minecraft also floats in lava.
     */
    public boolean m_8036_() { return mob.m_20069_(); }
    public void m_8037_() { if (mob.m_217043_().m_188501_() < 0.8f) mob.m_20256_(mob.m_20184_().m_82520_(0, 0.04, 0)); }
}
