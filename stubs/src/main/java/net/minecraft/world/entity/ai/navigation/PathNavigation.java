// Stand-in for Minecraft PathNavigation: heads straight for a position or entity through the move control.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private Vec3 target;
    private Entity targetEntity;
    private double speed;
    private int stuck;
    private boolean canFloat;

    public PathNavigation(Mob mob, Level level) { f_26494_ = mob; f_26495_ = level; }
    protected boolean flies() { return false; }
    /**
     * Every straight line passes here, whereas Minecraft searches a path around blocks and fails
     * when none is found.
     */
    protected boolean passes(Vec3 from, Vec3 to) { return true; }

    public boolean m_26519_(double x, double y, double z, double speed) { targetEntity = null; return start(new Vec3(x, y, z), speed); }
    public boolean m_5624_(Entity e, double speed) { targetEntity = e; return start(e.m_20182_(), speed); }
    private boolean start(Vec3 to, double speed) {
        if (!passes(f_26494_.m_20182_(), to)) { m_26573_(); return false; }
        target = to; this.speed = speed; stuck = 0; return true;
    }
    public void m_26517_(double speed) { this.speed = speed; }
    public boolean m_26571_() { return target == null; }
    public boolean m_26572_() { return target != null; }
    public void m_26573_() { target = null; targetEntity = null; }
    /**
     * Stored but never read, unlike Minecraft, where it lets the path cross water.
     */
    public void m_7008_(boolean b) { canFloat = b; }

    public void m_7638_() {
        if (target == null) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_()) { m_26573_(); return; }
            target = targetEntity.m_20182_();
        }
        Vec3 pos = f_26494_.m_20182_();
        if (!passes(pos, target)) { m_26573_(); return; }
        double dx = target.f_82479_ - pos.f_82479_, dy = target.f_82480_ - pos.f_82480_, dz = target.f_82481_ - pos.f_82481_;
        double reach = Math.max(0.5, f_26494_.m_20205_() / 2);
        boolean free = flies() || f_26494_.m_20069_();
        if (dx * dx + dz * dz + (free ? dy * dy : 0) < reach * reach) { m_26573_(); return; }
        stuck = f_26494_.f_19862_ ? stuck + 1 : 0;
        if (stuck > 40) { m_26573_(); return; }
        f_26494_.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speed);
    }
}
