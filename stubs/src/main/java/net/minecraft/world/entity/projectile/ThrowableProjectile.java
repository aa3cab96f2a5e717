// Stand-in for Minecraft ThrowableProjectile: flies under gravity and hits the first block or entity on its path.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
    protected float m_7139_() { return 0.03f; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_(), d = m_20184_(), to = from.m_82549_(d);
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        Entity best = null;
        Vec3 bestAt = null;
        for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_().m_82367_(m_20191_().m_82386_(d.f_82479_, d.f_82480_, d.f_82481_)).m_82400_(1), e -> e != this && m_5603_(e))) {
            Vec3 at = e.m_20191_().m_82400_(0.3).m_82371_(from, to).orElse(null);
            if (at != null && (bestAt == null || from.m_82557_(at) < from.m_82557_(bestAt))) { best = e; bestAt = at; }
        }
        if (best != null) hit = new EntityHitResult(best, bestAt);
        // No impact event is posted here, unlike Forge, whose listeners can cancel the hit.
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (m_213877_()) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        double f = m_20069_() ? 0.8 : 0.99;
        m_20334_(v.f_82479_ * f, v.f_82480_ * f - (m_20068_() ? 0 : m_7139_()), v.f_82481_ * f);
    }
}
