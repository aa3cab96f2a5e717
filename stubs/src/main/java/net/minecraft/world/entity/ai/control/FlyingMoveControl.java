// Stand-in for Minecraft FlyingMoveControl: flies straight toward the wanted position without gravity.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) { super(mob); this.maxTurn = maxTurn; this.hoversInPlace = hoversInPlace; }
    @Override
    public void m_8126_() {
        // maxTurn goes unused and pitch stays unset; Minecraft turns pitch by at most maxTurn per
        // tick.
        boolean go = moving && turn(90);
        moving = false;
        if (go) {
            f_24974_.m_20242_(true);
            float s = (float) (f_24978_ * f_24974_.m_21133_(f_24974_.m_20096_() ? Attributes.f_22279_ : Attributes.f_22280_));
            f_24974_.m_7910_(s);
            double dy = f_24976_ - f_24974_.m_20186_();
            f_24974_.m_21567_(dy > 0.1 ? s : dy < -0.1 ? -s : 0);
        } else {
            if (!hoversInPlace) f_24974_.m_20242_(false);
            f_24974_.m_21567_(0);
            f_24974_.m_21564_(0);
        }
    }
}
