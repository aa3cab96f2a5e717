// Stand-in for Minecraft AvoidEntityGoal: runs away from the nearest visible entity of a class.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob f_25015_;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeed, sprintSpeed;
    private final Predicate<LivingEntity> predicate;
    protected T f_25016_;
    private Vec3 away;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        // Accepts every entity, unlike Minecraft, whose five-argument constructor skips players in
        // creative or spectator mode.
        this(mob, avoidClass, maxDist, walkSpeed, sprintSpeed, e -> true);
    }
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed, Predicate<LivingEntity> predicate) {
        f_25015_ = mob; this.avoidClass = avoidClass; this.maxDist = maxDist; this.walkSpeed = walkSpeed; this.sprintSpeed = sprintSpeed; this.predicate = predicate;
        m_7021_(EnumSet.of(Flag.MOVE));
    }
    public boolean m_8036_() {
        f_25016_ = f_25015_.m_9236_().m_6443_(avoidClass, f_25015_.m_20191_().m_82377_(maxDist, 3, maxDist),
                e -> e != f_25015_ && e.m_6084_() && predicate.test(e) && f_25015_.m_142582_(e) && e.m_20280_(f_25015_) <= maxDist * maxDist)
                .stream().min(Comparator.comparingDouble(e -> e.m_20280_(f_25015_))).orElse(null);
        if (f_25016_ == null) return false;
        away = DefaultRandomPos.m_148407_(f_25015_, 16, 7, f_25016_.m_20182_());
        // Minecraft also requires a path to the flee point; here no path is built.
        return away != null && f_25016_.m_20238_(away) >= f_25016_.m_20280_(f_25015_);
    }
    public boolean m_8045_() { return !f_25015_.m_21573_().m_26571_(); }
    public void m_8056_() { f_25015_.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, walkSpeed); }
    public void m_8041_() { f_25016_ = null; }
    public void m_8037_() { f_25015_.m_21573_().m_26517_(f_25015_.m_20280_(f_25016_) < 49 ? sprintSpeed : walkSpeed); }
}
