// Stand-in for Minecraft ContainerLevelAccess: the level and position a menu was opened at, or none.
package net.minecraft.world.inventory;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
public interface ContainerLevelAccess {
    <T> T evaluate(BiFunction<Level, BlockPos, T> function, T fallback);
    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            public <T> T evaluate(BiFunction<Level, BlockPos, T> function, T fallback) { return level == null ? fallback : function.apply(level, pos); }
        };
    }
}
