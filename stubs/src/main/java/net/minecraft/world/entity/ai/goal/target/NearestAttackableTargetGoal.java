// Stand-in for Minecraft NearestAttackableTargetGoal: targets the nearest matching entity within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    private final Predicate<LivingEntity> selector;
    protected LivingEntity f_26050_;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this(mob, type, mustSee, e -> true); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee, Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        f_26048_ = type; this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }
    public boolean m_8036_() {
        if (f_26135_.m_217043_().m_188503_(m_186073_(10)) != 0) return false;
        double r = m_7623_();
        // Sight counts only with mustSee here; Minecraft's search always needs line of sight and
        // scales range by target visibility.
        f_26050_ = f_26135_.m_9236_().m_6443_(f_26048_, f_26135_.m_20191_().m_82377_(r, 4, r),
                e -> canAttack(e) && selector.test(e) && f_26135_.m_20280_(e) <= r * r)
                .stream().min(Comparator.comparingDouble(e -> e.m_20280_(f_26135_))).orElse(null);
        return f_26050_ != null;
    }
    public void m_8056_() { f_26135_.m_6710_(f_26050_); super.m_8056_(); }
}
