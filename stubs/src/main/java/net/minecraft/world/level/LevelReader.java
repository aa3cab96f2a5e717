// Stand-in for Minecraft LevelReader: read access to a world (blocks, light, side).
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
public interface LevelReader extends BlockAndTintGetter {
    boolean m_5776_();
    int getSkyDarken();
    default int m_46803_(BlockPos pos) { return Math.max(m_45517_(LightLayer.SKY, pos) - getSkyDarken(), m_45517_(LightLayer.BLOCK, pos)); }
    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
}
