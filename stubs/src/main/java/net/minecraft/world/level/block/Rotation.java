// Stand-in for Minecraft Rotation: quarter turns about the vertical axis.
package net.minecraft.world.level.block;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;
    public Direction m_55954_(Direction d) {
        if (d.m_122434_().m_122478_()) return d;
        return switch (this) {
            case CLOCKWISE_90 -> d.m_122428_().m_122424_();
            case CLOCKWISE_180 -> d.m_122424_();
            case COUNTERCLOCKWISE_90 -> d.m_122428_();
            default -> d;
        };
    }
    public static Rotation m_221990_(RandomSource random) { return values()[random.m_188503_(4)]; }
}
