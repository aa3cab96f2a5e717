// Stand-in for Minecraft LevelWriter: write access to a world (blocks, entities).
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
public interface LevelWriter {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);
    boolean m_7471_(BlockPos pos, boolean isMoving);
    default boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }
    boolean m_46953_(BlockPos pos, boolean drop, Entity breaker);
    boolean m_7967_(Entity entity);
}
