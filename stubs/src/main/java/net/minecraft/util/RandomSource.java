// Stand-in for Minecraft RandomSource: the game's random number source (seeded on request).
package net.minecraft.util;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
public interface RandomSource {
    static RandomSource m_216327_() { return new LegacyRandomSource(System.nanoTime()); }
    int m_188503_(int bound);
    boolean m_188499_();
    float m_188501_();
    double m_188500_();
    double m_188583_();
}
