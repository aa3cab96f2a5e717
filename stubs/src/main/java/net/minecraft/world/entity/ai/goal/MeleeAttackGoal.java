// Stand-in for Minecraft MeleeAttackGoal: walks straight at the target and hits it when in reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_;
    private final double speed;
    private final boolean followEvenIfNotSeen;
    private int repath, ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) {
        f_25540_ = mob; this.speed = speed; this.followEvenIfNotSeen = followEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    /**
     * Any live target starts it, while Minecraft also needs a path to it or the target already in
     * reach.
     */
    public boolean m_8036_() { LivingEntity t = f_25540_.m_5448_(); return t != null && t.m_6084_(); }
    public boolean m_8045_() {
        LivingEntity t = f_25540_.m_5448_();
        if (t == null || !t.m_6084_() || t instanceof Player p && (p.m_5833_() || p.m_7500_())) return false;
        return (followEvenIfNotSeen || !f_25540_.m_21573_().m_26571_()) && f_25540_.m_21444_(t.m_20183_());
    }
    /**
     * Never sets the mob aggressive, unlike Minecraft, which does so here and clears it on stop.
     */
    public void m_8056_() { f_25540_.m_21573_().m_5624_(f_25540_.m_5448_(), speed); repath = 0; ticksUntilNextAttack = 0; }
    public void m_8041_() {
        LivingEntity t = f_25540_.m_5448_();
        if (t instanceof Player p && (p.m_5833_() || p.m_7500_())) f_25540_.m_6710_(null);
        f_25540_.m_21573_().m_26573_();
    }
    public void m_8037_() {
        LivingEntity t = f_25540_.m_5448_();
        if (t == null) return;
        f_25540_.m_21563_().m_24960_(t, 30, 30);
        if (--repath <= 0) { repath = 4; f_25540_.m_21573_().m_5624_(t, speed); }
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (ticksUntilNextAttack <= 0 && f_25540_.m_20280_(t) <= m_6639_(t)) {
            ticksUntilNextAttack = 20;
            f_25540_.m_6674_(InteractionHand.MAIN_HAND);
            f_25540_.m_7327_(t);
        }
    }
    protected double m_6639_(LivingEntity target) {
        double w = f_25540_.m_20205_() * 2.0;
        return w * w + target.m_20205_();
    }
}
