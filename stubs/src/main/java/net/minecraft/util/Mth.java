// Stand-in for Minecraft Mth: the math helpers the game uses (clamp, floor, trig in radians, angle wrapping).
package net.minecraft.util;
public class Mth {
    /**
     * Exact Math.sin; Minecraft's Mth uses a 65536-entry lookup table instead.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    public static float m_14177_(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
    public static float m_14094_(float current, float target, float max) { return target + m_14036_(m_14177_(current - target), -max, max); }
    public static float m_14121_(float value, float target, float step) { return value < target ? Math.min(value + step, target) : Math.max(value - step, target); }
    /**
     * For min above max this returns min; Minecraft's nextInt throws.
     */
    public static int m_216271_(RandomSource random, int min, int max) { return min >= max ? min : random.m_188503_(max - min + 1) + min; }
}
