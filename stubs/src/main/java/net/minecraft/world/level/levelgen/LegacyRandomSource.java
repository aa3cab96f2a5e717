// Stand-in for Minecraft LegacyRandomSource: a seeded 48-bit linear congruential random source.
package net.minecraft.world.level.levelgen;
public class LegacyRandomSource implements BitRandomSource {
    private long seed;
    private double nextGaussian;
    private boolean haveGaussian;
    public LegacyRandomSource(long s) { seed = (s ^ 0x5DEECE66DL) & 0xFFFFFFFFFFFFL; }
    /**
     * Unlike Minecraft's version, concurrent use is not detected here.
     */
    @Override public int m_64707_(int bits) { seed = seed * 0x5DEECE66DL + 11L & 0xFFFFFFFFFFFFL; return (int) (seed >> 48 - bits); }
    @Override public double m_188583_() {
        if (haveGaussian) { haveGaussian = false; return nextGaussian; }
        double a, b, s;
        do { a = 2 * m_188500_() - 1; b = 2 * m_188500_() - 1; s = a * a + b * b; } while (s >= 1 || s == 0);
        double m = Math.sqrt(-2 * Math.log(s) / s);
        nextGaussian = b * m; haveGaussian = true;
        return a * m;
    }
}
