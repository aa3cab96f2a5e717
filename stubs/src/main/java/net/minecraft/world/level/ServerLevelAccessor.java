// Stand-in for Minecraft ServerLevelAccessor: a server-side world accessor that can name its ServerLevel.
package net.minecraft.world.level;
import net.minecraft.server.level.ServerLevel;
public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel m_6018_();
}
