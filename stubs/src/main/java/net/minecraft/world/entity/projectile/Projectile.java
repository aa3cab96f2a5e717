// Stand-in for Minecraft Projectile: an owned entity that is shot and reports block/entity hits.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;
    private UUID ownerUUID;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity e) { owner = e; ownerUUID = e == null ? null : e.m_20148_(); }
    /**
     * After loading this stays null though the UUID is read back; Minecraft finds the owner by
     * that UUID.
     */
    public Entity m_19749_() { return owner; }
    /**
     * Minecraft instead skips the owner only until the projectile has left it, and may hit it
     * after that.
     */
    protected boolean m_5603_(Entity e) { return e.m_6087_() || e.m_6097_() && e != owner && e.m_6084_(); }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double k = 0.015 * inaccuracy;
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_((f_19796_.m_188500_() - 0.5) * k, (f_19796_.m_188500_() - 0.5) * k, (f_19796_.m_188500_() - 0.5) * k).m_82490_(velocity);
        m_20256_(v);
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * 180 / Math.PI));
        m_146926_((float) (Math.atan2(v.f_82480_, v.m_165925_() == 0 ? 0 : Math.sqrt(v.m_165925_())) * 180 / Math.PI));
    }
    public void m_37251_(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        double r = Math.PI / 180;
        m_6686_(-Math.sin(yRot * r) * Math.cos(xRot * r), -Math.sin((xRot + zOffset) * r), Math.cos(yRot * r) * Math.cos(xRot * r), velocity, inaccuracy);
        Vec3 s = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(s.f_82479_, shooter.m_20096_() ? 0 : s.f_82480_, s.f_82481_));
    }

    protected void m_6532_(HitResult hit) {
        if (hit.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) hit);
        else if (hit.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) hit);
    }
    protected void m_5790_(EntityHitResult hit) {}
    protected void m_8060_(BlockHitResult hit) {}

    @Override
    public void m_7380_(CompoundTag tag) { if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID); }
    @Override
    public void m_7378_(CompoundTag tag) { if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner"); }
}
