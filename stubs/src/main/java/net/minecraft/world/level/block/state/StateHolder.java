// Stand-in for Minecraft StateHolder: one combination of property values; setValue moves to the sibling combination.
package net.minecraft.world.level.block.state;
import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;
public abstract class StateHolder<O, S> {
    protected final O owner;
    final Map<Property<?>, Comparable<?>> values;
    Map<Map<Property<?>, Comparable<?>>, S> siblings;
    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }
    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return p.getValueClass().cast(v);
    }
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> p, V v) {
        if (!values.containsKey(p) || !p.getPossibleValues().contains(v)) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on " + owner);
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        m.put(p, v);
        return siblings.get(m);
    }
    public String toString() { return owner + "" + values; }
}
