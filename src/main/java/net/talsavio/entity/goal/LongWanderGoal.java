/*
 * Picks wander targets at least minTargetDistance from the mob, and can first try a point ahead of
 * it. When preferForwardMovement is set, m_7037_ tries getForwardPosition first. If that flag is
 * off, or that call returns null, it falls back to getFarRandomPosition. Both paths filter
 * candidates through isFarEnough.
 */
package net.talsavio.entity.goal;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;

/**
 * Wander goal that prefers targets at least {@code minTargetDistance} away,
 * optionally biased toward the direction the mob is facing.
 */
public class LongWanderGoal extends RandomStrollGoal {
    private final int hRange, vRange;
    private final boolean preferForwardMovement;
    private final double minTargetDistance;

    public LongWanderGoal(PathfinderMob mob, double speed, int interval,
                          int hRange, int vRange) {
        // Passing false and 0.0 turns off the forward preference and makes the threshold zero, so
        // any non-null candidate passes isFarEnough.
        this(mob, speed, interval, hRange, vRange, false, 0.0);
    }

    public LongWanderGoal(PathfinderMob mob, double speed, int interval,
                          int hRange, int vRange, boolean preferForwardMovement,
                          double minTargetDistance) {
        super(mob, speed, interval, false);
        this.hRange = hRange;
        this.vRange = vRange;
        this.preferForwardMovement = preferForwardMovement;
        this.minTargetDistance = minTargetDistance;
    }

    @Override
    protected Vec3 m_7037_() {
        if (preferForwardMovement) {
            Vec3 forwardTarget = getForwardPosition();
            if (forwardTarget != null) {
                return forwardTarget;
            }
        }

        return getFarRandomPosition();
    }

    private Vec3 getForwardPosition() {
        // Converts degrees to radians; for example, 90 becomes about 1.571.
        float yawRad = this.f_25725_.m_146908_() * ((float) Math.PI / 180.0f);
        Vec3 forward = new Vec3(-Mth.m_14031_(yawRad), 0.0D, Mth.m_14089_(yawRad));
        // Aims at or past the threshold: hRange 16 with minTargetDistance 10 gives max(10, 12) =
        // 12. The random search around that point can still land too close, which is why the
        // result is checked.
        double desiredDistance = Math.max(this.minTargetDistance, this.hRange * 0.75D);
        Vec3 target = this.f_25725_.m_20182_().m_82549_(forward.m_82490_(desiredDistance));
        Vec3 candidate = LandRandomPos.m_148492_(this.f_25725_, this.hRange, this.vRange, target);
        return isFarEnough(candidate) ? candidate : null;
    }

    private Vec3 getFarRandomPosition() {
        // Makes up to eight filtered draws. The ninth draw below is returned unchecked, so the
        // result may be null or closer than minTargetDistance.
        for (int attempt = 0; attempt < 8; attempt++) {
            Vec3 candidate = LandRandomPos.m_148488_(this.f_25725_, this.hRange, this.vRange);
            if (isFarEnough(candidate)) {
                return candidate;
            }
        }

        return LandRandomPos.m_148488_(this.f_25725_, this.hRange, this.vRange);
    }

    private boolean isFarEnough(Vec3 candidate) {
        // Compares against the squared threshold, so minTargetDistance 10 needs a measure of at
        // least 100. Null always fails.
        return candidate != null && candidate.m_82557_(this.f_25725_.m_20182_()) >= this.minTargetDistance * this.minTargetDistance;
    }
}
