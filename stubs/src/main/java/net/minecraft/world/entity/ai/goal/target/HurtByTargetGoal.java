// Stand-in for Minecraft HurtByTargetGoal: targets whoever last hurt the mob, optionally alerting its kind.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private Class<?>[] toIgnoreAlert;
    private boolean alertSameType;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }
    public boolean m_8036_() {
        LivingEntity a = f_26135_.m_21188_();
        if (a == null || f_26135_.m_21213_() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(a)) return false;
        // canAttack here requires sight, while Minecraft's check ignores sight and invisibility.
        return canAttack(a);
    }
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) { alertSameType = true; this.toIgnoreAlert = toIgnoreAlert; return this; }
    public void m_8056_() {
        LivingEntity a = f_26135_.m_21188_();
        f_26135_.m_6710_(a);
        timestamp = f_26135_.m_21213_();
        if (alertSameType) {
            double r = m_7623_();
            outer:
            for (Mob m : f_26135_.m_9236_().m_6443_(f_26135_.getClass(), f_26135_.m_20191_().m_82377_(r, 10, r), e -> true)) {
                // Makes no owner or alliance check; Minecraft skips allies and tamed mobs of other
                // owners.
                if (m == f_26135_ || m.m_5448_() != null || m == a) continue;
                for (Class<?> c : toIgnoreAlert) if (c.isInstance(m)) continue outer;
                m.m_6710_(a);
            }
        }
        super.m_8056_();
    }
}
