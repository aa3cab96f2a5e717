// Stand-in for Minecraft LookControl: turns the mob's head toward a wanted point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob f_24937_;
    protected float f_24938_ = 10, f_24939_ = 40;
    protected int f_186068_;
    protected double f_24941_, f_24942_, f_24943_;

    public LookControl(Mob mob) { f_24937_ = mob; }
    public void m_24964_(Vec3 v) { m_24946_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public void m_24960_(Entity e, float yMax, float xMax) { m_24950_(e.m_20185_(), e.m_20188_(), e.m_20189_(), yMax, xMax); }
    /**
     * Uses the fixed speeds 10 and 40, while Minecraft asks the mob for its head rotation speed
     * and maximum head pitch, which subclasses may override.
     */
    public void m_24946_(double x, double y, double z) { m_24950_(x, y, z, 10, 40); }
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        f_24941_ = x; f_24942_ = y; f_24943_ = z; f_24938_ = yMax; f_24939_ = xMax; f_186068_ = 2;
    }
    public void m_8128_() {
        if (f_186068_ <= 0) { f_24937_.f_20885_ = rot(f_24937_.f_20885_, f_24937_.f_20883_, 10); return; }
        f_186068_--;
        double dx = f_24941_ - f_24937_.m_20185_(), dy = f_24942_ - f_24937_.m_20188_(), dz = f_24943_ - f_24937_.m_20189_();
        f_24937_.f_20885_ = rot(f_24937_.f_20885_, (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90, f_24938_);
        f_24937_.m_146926_(rot(f_24937_.m_146909_(), (float) (-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180 / Math.PI), f_24939_));
    }
    protected float rot(float from, float to, float max) {
        float d = to - from;
        while (d < -180) d += 360;
        while (d >= 180) d -= 360;
        return from + Math.max(-max, Math.min(max, d));
    }
}
