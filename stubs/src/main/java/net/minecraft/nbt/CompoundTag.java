// Stand-in for Minecraft CompoundTag: a string-keyed NBT map (primitives, strings, int arrays, nested tags).
package net.minecraft.nbt;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
public class CompoundTag implements Tag {
    private final Map<String, Object> map = new LinkedHashMap<>();
    @Override public byte m_7060_() { return 10; }
    static byte idOf(Object v) {
        return v instanceof Tag t ? t.m_7060_() : v instanceof Byte ? 1 : v instanceof Short ? 2 : v instanceof Integer ? 3 : v instanceof Long ? 4
            : v instanceof Float ? 5 : v instanceof Double ? 6 : v instanceof String ? 8 : v instanceof int[] ? (byte) 11 : 0;
    }
    static Object copyOf(Object v) { return v instanceof Tag t ? t.m_6426_() : v instanceof int[] a ? a.clone() : v; }
    @Override public CompoundTag m_6426_() { CompoundTag c = new CompoundTag(); map.forEach((k, v) -> c.map.put(k, copyOf(v))); return c; }
    public Set<String> m_128431_() { return map.keySet(); }
    public boolean m_128456_() { return map.isEmpty(); }
    public Tag m_128365_(String k, Tag v) { map.put(k, v); return v; }
    public void m_128344_(String k, byte v) { map.put(k, v); }
    public void m_128405_(String k, int v) { map.put(k, v); }
    public void m_128356_(String k, long v) { map.put(k, v); }
    public void m_128347_(String k, double v) { map.put(k, v); }
    public void m_128359_(String k, String v) { map.put(k, v); }
    public void m_128385_(String k, int[] v) { map.put(k, v); }
    public void m_128379_(String k, boolean v) { map.put(k, (byte) (v ? 1 : 0)); }
    public void m_128362_(String k, UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        map.put(k, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }
    public boolean m_128441_(String k) { return map.containsKey(k); }
    public boolean m_128425_(String k, int type) {
        byte id = idOf(map.get(k));
        return id == type || type == 99 && id >= 1 && id <= 6;
    }
    public boolean m_128403_(String k) { return map.get(k) instanceof int[] a && a.length == 4; }
    public UUID m_128342_(String k) {
        int[] a = m_128465_(k);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    private Number num(String k) { return map.get(k) instanceof Number n ? n : 0; }
    public byte m_128445_(String k) { return num(k).byteValue(); }
    public int m_128451_(String k) { return num(k).intValue(); }
    public long m_128454_(String k) { return num(k).longValue(); }
    public double m_128459_(String k) { return num(k).doubleValue(); }
    public boolean m_128471_(String k) { return m_128445_(k) != 0; }
    public String m_128461_(String k) { return map.get(k) instanceof String s ? s : ""; }
    public int[] m_128465_(String k) { return map.get(k) instanceof int[] a ? a : new int[0]; }
    public CompoundTag m_128469_(String k) { return map.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String k, int type) { return map.get(k) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type) ? l : new ListTag(); }
    public void m_128473_(String k) { map.remove(k); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.m_128431_().equals(map.keySet()) && map.keySet().stream().allMatch(k -> valEq(map.get(k), c.map.get(k))); }
    private static boolean valEq(Object a, Object b) { return a instanceof int[] x && b instanceof int[] y ? java.util.Arrays.equals(x, y) : a.equals(b); }
    /**
     * Hashes only the key set, unlike Minecraft, which hashes the whole map, so tags with the same
     * keys but different values share a hash while equals still tells them apart.
     */
    @Override public int hashCode() { return map.keySet().hashCode(); }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Prints values plainly, without Minecraft's SNBT type suffixes such as 1b or 5L and
        // without the I; prefix on int arrays, so this text differs from the game's.
        map.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v instanceof int[] a ? java.util.Arrays.toString(a) : v instanceof String ? "\"" + v + "\"" : v));
        return sb.append('}').toString();
    }
}
