// Stand-in for Minecraft Direction: the six block faces with their axis, steps and rotations.
package net.minecraft.core;
import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);
    private final int sx, sy, sz, horizontal;
    Direction(int sx, int sy, int sz, int horizontal) { this.sx = sx; this.sy = sy; this.sz = sz; this.horizontal = horizontal; }
    public int m_122429_() { return sx; }
    public int m_122430_() { return sy; }
    public int m_122431_() { return sz; }
    public Axis m_122434_() { return sx != 0 ? Axis.X : sy != 0 ? Axis.Y : Axis.Z; }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    public Direction m_122428_() {
        return switch (this) { case NORTH -> WEST; case WEST -> SOUTH; case SOUTH -> EAST; case EAST -> NORTH; default -> throw new IllegalStateException("No y-counter-clockwise of " + this); };
    }
    public float m_122435_() { return (horizontal & 3) * 90.0F; }
    @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X, Y, Z;
        public boolean m_122478_() { return this == Y; }
        public boolean m_122479_() { return this != Y; }
        @Override public boolean test(Direction d) { return d != null && d.m_122434_() == this; }
        @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
    }
    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final Direction[] faces;
        Plane(Direction... faces) { this.faces = faces; }
        public Direction m_235690_(RandomSource random) { return faces[random.m_188503_(faces.length)]; }
        @Override public boolean test(Direction d) { return d != null && Arrays.asList(faces).contains(d); }
        @Override public Iterator<Direction> iterator() { return Arrays.asList(faces).iterator(); }
    }
}
