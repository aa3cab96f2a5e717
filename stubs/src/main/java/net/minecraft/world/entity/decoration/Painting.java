// Stand-in for Minecraft Painting: a hanging painting of a registered variant.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Painting extends HangingEntity {
    private Holder<PaintingVariant> variant;

    public Painting(EntityType<? extends Painting> type, Level level) { super(type, level); }
    public Painting(Level level, BlockPos pos, Direction dir, Holder<PaintingVariant> variant) {
        super(EntityType.f_20506_, level, pos);
        this.variant = variant;
        m_6022_(dir);
    }
    public Holder<PaintingVariant> m_28554_() { return variant; }
    /**
     * A missing variant gives 16 here; Minecraft's painting always holds one.
     */
    public int m_7076_() { return variant == null ? 16 : variant.m_203334_().m_218908_(); }
    public int m_7068_() { return variant == null ? 16 : variant.m_203334_().m_218909_(); }
}
