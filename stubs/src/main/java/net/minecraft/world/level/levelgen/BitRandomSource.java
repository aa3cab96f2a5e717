// Stand-in for Minecraft BitRandomSource: a random source built on a next(bits) generator.
package net.minecraft.world.level.levelgen;
import net.minecraft.util.RandomSource;
public interface BitRandomSource extends RandomSource {
    int m_64707_(int bits);
    @Override default int m_188503_(int bound) {
        if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
        if ((bound & -bound) == bound) return (int) ((long) bound * m_64707_(31) >> 31);
        int bits, val;
        do { bits = m_64707_(31); val = bits % bound; } while (bits - val + (bound - 1) < 0);
        return val;
    }
    @Override default boolean m_188499_() { return m_64707_(1) != 0; }
    @Override default float m_188501_() { return m_64707_(24) * 5.9604645E-8F; }
    @Override default double m_188500_() { return (((long) m_64707_(26) << 27) + m_64707_(27)) * 0x1.0p-53; }
}
