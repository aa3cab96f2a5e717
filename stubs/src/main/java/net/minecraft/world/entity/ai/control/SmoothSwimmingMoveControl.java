// Stand-in for Minecraft SmoothSwimmingMoveControl: swims straight toward the wanted position, walks on land.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SmoothSwimmingMoveControl extends MoveControl {
    private final float inWater, onLand;
    private final boolean applyGravity;

    public SmoothSwimmingMoveControl(Mob mob, int maxTurnX, int maxTurnY, float inWaterSpeedModifier, float outsideWaterSpeedModifier, boolean applyGravity) {
        super(mob); inWater = inWaterSpeedModifier; onLand = outsideWaterSpeedModifier; this.applyGravity = applyGravity;
    }
    @Override
    public void m_8126_() {
        boolean water = f_24974_.m_20069_();
        if (applyGravity && water) f_24974_.m_20256_(f_24974_.m_20184_().m_82520_(0, 0.005, 0));
        // maxTurnX and maxTurnY are ignored and yaw turns up to 90; Minecraft caps yaw turning by
        // maxTurnY and pitch by maxTurnX.
        boolean go = moving && turn(90);
        moving = false;
        if (!go) { f_24974_.m_7910_(0); f_24974_.m_21567_(0); f_24974_.m_21564_(0); return; }
        float f = (float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_));
        f_24974_.m_7910_(f * (water ? inWater : onLand));
        double dx = f_24975_ - f_24974_.m_20185_(), dy = f_24976_ - f_24974_.m_20186_(), dz = f_24977_ - f_24974_.m_20189_();
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (water) f_24974_.m_21564_((float) (f * Math.sqrt(dx * dx + dz * dz) / len));
        f_24974_.m_21567_(water ? (float) (f * dy / len) : 0);
    }
}
