// Stand-in for Minecraft HangingEntity: an entity hung on a wall face, surviving while the wall behind it stands.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class HangingEntity extends net.minecraft.world.entity.Entity {
    protected BlockPos f_31698_ = BlockPos.f_121853_;
    protected Direction f_31699_ = Direction.SOUTH;

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level) { super(type, level); }
    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level, BlockPos pos) { this(type, level); f_31698_ = pos; }
    @Override protected void m_8097_() {}
    public abstract int m_7076_();
    public abstract int m_7068_();
    protected void m_6022_(Direction dir) {
        f_31699_ = dir;
        m_146922_(dir.m_122435_());
        m_6034_(f_31698_.m_123341_() + 0.5, f_31698_.m_123342_() + 0.5, f_31698_.m_123343_() + 0.5);
    }
    private int blocks(int pixels) { return Math.max(1, pixels / 16); }
    private BlockPos cell(int i, int j) {
        return f_31698_.m_5484_(f_31699_.m_122428_(), i - (blocks(m_7076_()) - 1) / 2).m_6630_(j - (blocks(m_7068_()) - 1) / 2);
    }
    @Override
    protected AABB m_142242_() {
        if (f_31699_ == null || f_31698_ == null) return super.m_142242_();
        BlockPos a = cell(0, 0), b = cell(blocks(m_7076_()) - 1, blocks(m_7068_()) - 1);
        return new AABB(Math.min(a.m_123341_(), b.m_123341_()), a.m_123342_(), Math.min(a.m_123343_(), b.m_123343_()),
                Math.max(a.m_123341_(), b.m_123341_()) + 1, b.m_123342_() + 1, Math.max(a.m_123343_(), b.m_123343_()) + 1).m_82400_(-0.01);
    }
    public boolean m_7088_() {
        for (int i = 0; i < blocks(m_7076_()); i++)
            for (int j = 0; j < blocks(m_7068_()); j++) {
                BlockPos c = cell(i, j);
                if (!m_9236_().m_8055_(c.m_121945_(f_31699_.m_122424_())).m_280296_() || m_9236_().m_8055_(c).m_280296_()) return false;
            }
        return m_9236_().m_6443_(HangingEntity.class, m_20191_(), e -> e != this).isEmpty();
    }
    public void m_7084_() {}
    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("TileX", f_31698_.m_123341_()); tag.m_128405_("TileY", f_31698_.m_123342_()); tag.m_128405_("TileZ", f_31698_.m_123343_());
        // Writes the enum ordinal, while Minecraft writes the horizontal index, so saved facings
        // differ.
        tag.m_128344_("Facing", (byte) f_31699_.ordinal());
    }
    @Override
    public void m_7378_(CompoundTag tag) {
        f_31698_ = new BlockPos(tag.m_128451_("TileX"), tag.m_128451_("TileY"), tag.m_128451_("TileZ"));
        m_6022_(Direction.values()[tag.m_128445_("Facing")]);
    }
}
