// Stand-in for Minecraft RandomStrollGoal: now and then walks to a random nearby position.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_;
    protected final double f_25729_;
    protected int f_25730_;
    private Vec3 wanted;

    public RandomStrollGoal(PathfinderMob mob, double speed) { this(mob, speed, 120); }
    public RandomStrollGoal(PathfinderMob mob, double speed, int interval) { this(mob, speed, interval, true); }
    /**
     * checkNoActionTime is ignored; when it is true, Minecraft won't stroll once the mob has been
     * idle 100 ticks or more.
     */
    public RandomStrollGoal(PathfinderMob mob, double speed, int interval, boolean checkNoActionTime) {
        f_25725_ = mob; f_25729_ = speed; f_25730_ = interval;
        m_7021_(EnumSet.of(Flag.MOVE));
    }
    public boolean m_8036_() {
        if (f_25725_.m_20160_() || f_25725_.m_217043_().m_188503_(m_186073_(f_25730_)) != 0) return false;
        wanted = m_7037_();
        return wanted != null;
    }
    protected Vec3 m_7037_() { return DefaultRandomPos.m_148403_(f_25725_, 10, 7); }
    public boolean m_8045_() { return !f_25725_.m_21573_().m_26571_() && !f_25725_.m_20160_(); }
    public void m_8056_() { f_25725_.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, f_25729_); }
    public void m_8041_() { f_25725_.m_21573_().m_26573_(); }
}
