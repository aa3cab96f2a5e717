// Stand-in for Minecraft LeapAtTargetGoal: jumps at a target 2 to 4 blocks away.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LeapAtTargetGoal extends Goal {
    private final Mob mob;
    private final float yd;

    public LeapAtTargetGoal(Mob mob, float yd) { this.mob = mob; this.yd = yd; m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE)); }
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        // Makes no rider check; Minecraft also refuses to start while the mob has a controlling
        // passenger.
        if (t == null || !mob.m_20096_()) return false;
        double d = mob.m_20280_(t);
        return d >= 4 && d <= 16 && mob.m_217043_().m_188503_(m_186073_(5)) == 0;
    }
    public boolean m_8045_() { return !mob.m_20096_(); }
    public void m_8056_() {
        Vec3 d = mob.m_20184_(), to = new Vec3(mob.m_5448_().m_20185_() - mob.m_20185_(), 0, mob.m_5448_().m_20189_() - mob.m_20189_());
        if (to.m_82556_() > 1.0E-7) to = to.m_82541_().m_82490_(0.4).m_82549_(d.m_82490_(0.2));
        mob.m_20334_(to.f_82479_, yd, to.f_82481_);
    }
}
