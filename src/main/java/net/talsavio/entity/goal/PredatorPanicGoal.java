/*
 * Makes a herd mob run from the nearest entity that matches predatorPredicate inside
 * detectionRadius, for a random number of ticks. m_8036_ caches that entity in threat, and m_8056_
 * uses it to pick a jittered direction away from it. Each m_8037_ call counts down the panic
 * timer. After a chaos period it blends the direction toward the average flee direction of
 * panicking mates of the mob's class. It publishes the result through setFleeDirection so that
 * mates can read it. m_8041_ clears the shared direction, which ends the mob's panicking state.
 */
package net.talsavio.entity.goal;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class PredatorPanicGoal<T extends PathfinderMob & PanickableHerdMob> extends Goal {
    private final T mob;
    private final Predicate<LivingEntity> predatorPredicate;
    private final double detectionRadius;
    private final double herdRadius;
    private final double speedModifier;
    private final int minPanicTicks;
    private final int maxPanicTicks;
    private final int minChaosTicks;
    private final int maxChaosTicks;

    private LivingEntity threat;
    private Vec3 currentDirection;
    private int chaosTicksRemaining;
    private int panicTicksRemaining;

    public PredatorPanicGoal(T mob, Predicate<LivingEntity> predatorPredicate,
                             double detectionRadius, double herdRadius, double speedModifier) {
        // The defaults give 100 to 160 panic ticks and 10 to 30 chaos ticks.
        this(mob, predatorPredicate, detectionRadius, herdRadius, speedModifier,
                100, 160, 10, 30);
    }

    public PredatorPanicGoal(T mob, Predicate<LivingEntity> predatorPredicate,
                             double detectionRadius, double herdRadius, double speedModifier,
                             int minPanicTicks, int maxPanicTicks,
                             int minChaosTicks, int maxChaosTicks) {
        this.mob = mob;
        this.predatorPredicate = predatorPredicate;
        this.detectionRadius = detectionRadius;
        this.herdRadius = herdRadius;
        this.speedModifier = speedModifier;
        this.minPanicTicks = minPanicTicks;
        this.maxPanicTicks = maxPanicTicks;
        this.minChaosTicks = minChaosTicks;
        this.maxChaosTicks = maxChaosTicks;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // m_8056_ dereferences threat without a null check, so it relies on this call having just
        // returned true.
        this.threat = findThreat();
        return this.threat != null;
    }

    @Override
    public boolean m_8045_() {
        // Only the timer ends the panic; losing the threat does not.
        return this.panicTicksRemaining > 0;
    }

    @Override
    public void m_8056_() {
        Vec3 awayFromThreat = safeAwayDirection(this.mob.m_20182_(), this.threat.m_20182_());
        // If the random float lies in [0, 1], the jitter spans 55 degrees either side of straight
        // away. For example, 0.75 gives +27.5.
        float jitterDeg = (this.mob.m_217043_().m_188501_() - 0.5F) * 110.0F;
        this.currentDirection = rotateY(awayFromThreat, jitterDeg);
        // The +1 makes the maximum reachable, so the defaults give 10 + 0..20. This assumes
        // maxChaosTicks is at least minChaosTicks; the same holds for the panic range below.
        this.chaosTicksRemaining = this.minChaosTicks
                + this.mob.m_217043_().m_188503_(this.maxChaosTicks - this.minChaosTicks + 1);
        this.panicTicksRemaining = this.minPanicTicks
                + this.mob.m_217043_().m_188503_(this.maxPanicTicks - this.minPanicTicks + 1);
        this.mob.setFleeDirection(this.currentDirection);
        this.mob.m_6858_(true); // sprint
    }

    @Override
    public void m_8041_() {
        this.mob.m_6858_(false);
        this.mob.m_21573_().m_26573_();
        this.mob.setFleeDirection(null);
        this.threat = null;
    }

    @Override
    public void m_8037_() {
        this.panicTicksRemaining--;
        if (this.chaosTicksRemaining > 0) {
            this.chaosTicksRemaining--;
        } else {
            // Once chaos ends, each tick keeps 88% of the current heading and adds 12% of the
            // herd's. For example, (1,0,0) with herd (0,0,1) gives (0.88,0,0.12), which normalizes
            // to about (0.991,0,0.135).
            Vec3 herdDirection = averageHerdDirection();
            if (herdDirection != null) {
                this.currentDirection = this.currentDirection
                        .m_82490_(0.88)
                        .m_82549_(herdDirection.m_82490_(0.12));
                // If the blend nearly cancels, it is left unnormalized rather than divided by a
                // near-zero length.
                if (this.currentDirection.m_82556_() > 0.0001) {
                    this.currentDirection = this.currentDirection.m_82541_();
                }
            }
        }

        // Republished every tick so mates averaging this mob see the blended heading, not the
        // initial one.
        this.mob.setFleeDirection(this.currentDirection);
        // Searches again when the threat is gone or farther than 2.5 × detectionRadius; radius 8
        // gives 20 blocks, squared 400. If nothing is found, the old threat is kept.
        if (this.threat == null
                || !this.threat.m_6084_()
                || this.mob.m_20280_(this.threat) > this.detectionRadius * 2.5 * (this.detectionRadius * 2.5)) {
            LivingEntity newThreat = findThreat();
            if (newThreat != null) {
                this.threat = newThreat;
            }
        }

        // Repaths when m_26571_ reports true, or on a random 1-in-15 roll, to a block 12 units
        // along the current heading.
        if (this.mob.m_21573_().m_26571_() || this.mob.m_217043_().m_188503_(15) == 0) {
            BlockPos target = BlockPos.m_274446_(this.mob.m_20182_()
                    .m_82549_(this.currentDirection.m_82490_(12.0)));
            this.mob.m_21573_().m_26519_(target.m_123341_(), target.m_123342_(), target.m_123343_(), this.speedModifier);
        }

        // Looks at a point one unit ahead, so the head follows the flee heading.
        this.mob.m_21563_().m_24964_(this.mob.m_20182_().m_82549_(this.currentDirection));
    }

    private LivingEntity findThreat() {
        // The search box is the mob's bounds grown by detectionRadius, so corner entities can be
        // farther than the radius. The closest match wins, and null means none.
        List<LivingEntity> nearby = this.mob.m_9236_().m_6443_(
                LivingEntity.class,
                this.mob.m_20191_().m_82400_(this.detectionRadius),
                this.predatorPredicate);
        return nearby.stream()
                .min((a, b) -> Double.compare(this.mob.m_20280_(a), this.mob.m_20280_(b)))
                .orElse(null);
    }

    private Vec3 averageHerdDirection() {
        // Keeps only other panicking entities of the mob's own class, so a calm herd contributes
        // nothing.
        List<? extends PathfinderMob> mates = this.mob.m_9236_().m_6443_(
                this.mob.getClass(),
                this.mob.m_20191_().m_82400_(this.herdRadius),
                other -> other != this.mob
                        && other instanceof PanickableHerdMob p
                        && p.isPanicking());
        if (mates.isEmpty()) {
            return null;
        }

        double x = 0.0;
        double z = 0.0;
        int count = 0;
        for (PathfinderMob mate : mates) {
            Vec3 dir = ((PanickableHerdMob) mate).getFleeDirection();
            // The direction is read again and null-checked, because a mate may have stopped
            // panicking since the filter ran.
            if (dir == null) {
                continue;
            }
            x += dir.f_82479_;
            z += dir.f_82481_;
            count++;
        }
        if (count == 0) {
            return null;
        }

        Vec3 avg = new Vec3(x / count, 0.0, z / count);
        // Opposite headings cancel: (1,0,0) and (-1,0,0) average to zero, which returns null, and
        // the current direction is kept.
        return avg.m_82556_() > 0.0001 ? avg.m_82541_() : null;
    }

    private static Vec3 safeAwayDirection(Vec3 from, Vec3 threatPos) {
        Vec3 delta = from.m_82546_(threatPos);
        // If the two positions coincide there is no away direction, so it falls back to +X.
        if (delta.m_82556_() < 0.0001) {
            return new Vec3(1.0, 0.0, 0.0);
        }
        // Drops the vertical part so the flight stays horizontal.
        return new Vec3(delta.f_82479_, 0.0, delta.f_82481_).m_82541_();
    }

    private static Vec3 rotateY(Vec3 vec, float degrees) {
        double rad = Math.toRadians(degrees);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        // Rotates in the x-z plane and keeps y. For example, 90 degrees turns (1,0,0) into about
        // (0,0,1).
        return new Vec3(
                vec.f_82479_ * cos - vec.f_82481_ * sin,
                vec.f_82480_,
                vec.f_82479_ * sin + vec.f_82481_ * cos);
    }
}
