// Stand-in for Minecraft MoveControl: turns the mob toward the wanted position and walks forward.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_, f_24976_, f_24977_, f_24978_;
    protected boolean moving;

    public MoveControl(Mob mob) { f_24974_ = mob; }
    public void m_6849_(double x, double y, double z, double speed) { f_24975_ = x; f_24976_ = y; f_24977_ = z; f_24978_ = speed; moving = true; }

    protected boolean turn(int maxTurn) {
        double dx = f_24975_ - f_24974_.m_20185_(), dz = f_24977_ - f_24974_.m_20189_(), dy = f_24976_ - f_24974_.m_20186_();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) return false;
        if (dx * dx + dz * dz > 1.0E-6) f_24974_.m_146922_(m_24991_(f_24974_.m_146908_(), (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90, maxTurn));
        return true;
    }
    public void m_8126_() {
        boolean go = moving && turn(90);
        moving = false;
        if (!go) { f_24974_.m_21564_(0); return; }
        f_24974_.m_7910_((float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_)));
        // Sets upward speed 0.42 directly after a side collision, while Minecraft triggers the
        // jump control, testing step height and the block ahead instead.
        if (f_24974_.f_19862_ && f_24974_.m_20096_() && f_24976_ > f_24974_.m_20186_() + f_24974_.m_274421_()) f_24974_.m_20334_(f_24974_.m_20184_().f_82479_, 0.42, f_24974_.m_20184_().f_82481_);
    }
    protected float m_24991_(float from, float to, float max) {
        float d = to - from;
        while (d < -180) d += 360;
        while (d >= 180) d -= 360;
        return from + Math.max(-max, Math.min(max, d));
    }
}
