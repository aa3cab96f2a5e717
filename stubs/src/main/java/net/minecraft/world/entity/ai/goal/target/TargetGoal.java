// Stand-in for Minecraft TargetGoal: keeps a mob's target while it stays alive, in range and (if required) seen.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) { f_26135_ = mob; f_26136_ = mustSee; }
    protected double m_7623_() { return f_26135_.m_21133_(Attributes.f_22277_); }
    protected boolean canAttack(LivingEntity t) {
        return t != null && t != f_26135_ && t.m_6084_() && t.m_6097_() && !(t instanceof Player p && (p.m_5833_() || p.m_7500_()))
                && f_26135_.m_21444_(t.m_20183_()) && (!f_26136_ || f_26135_.m_21574_().m_148306_(t));
    }
    public boolean m_8045_() {
        LivingEntity t = f_26135_.m_5448_();
        // Makes no team check; Minecraft also drops the target when both are on the same
        // scoreboard team.
        if (t == null || !t.m_6084_() || t instanceof Player p && (p.m_5833_() || p.m_7500_())) return false;
        if (f_26135_.m_20280_(t) > m_7623_() * m_7623_()) return false;
        if (f_26136_) {
            if (f_26135_.m_21574_().m_148306_(t)) unseenTicks = 0;
            else if (++unseenTicks > m_186073_(60)) return false;
        }
        return true;
    }
    public void m_8056_() { unseenTicks = 0; }
    public void m_8041_() { f_26135_.m_6710_(null); }
}
