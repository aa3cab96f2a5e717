// Stand-in for Minecraft LevelHeightAccessor: the world's build height range.
package net.minecraft.world.level;
public interface LevelHeightAccessor {
    int m_141937_();
}
