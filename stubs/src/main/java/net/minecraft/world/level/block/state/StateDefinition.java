// Stand-in for Minecraft StateDefinition: every combination of a block's properties, built once from its Builder.
package net.minecraft.world.level.block.state;
import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;
public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final List<S> states = new ArrayList<>();
    private StateDefinition(O owner, List<Property<?>> props, Factory<O, S> factory) {
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>(List.of(new LinkedHashMap<>()));
        for (Property<?> p : props) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) for (Comparable<?> v : p.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                m.put(p, v);
                next.add(m);
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> all = new HashMap<>();
        for (Map<Property<?>, Comparable<?>> c : combos) {
            S s = factory.create(owner, c);
            s.siblings = all;
            all.put(c, s);
            states.add(s);
        }
    }
    public S m_61090_() { return states.get(0); }
    public interface Factory<O, S> { S create(O owner, Map<Property<?>, Comparable<?>> values); }
    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final List<Property<?>> props = new ArrayList<>();
        public Builder(O owner) { this.owner = owner; }
        public Builder<O, S> m_61104_(Property<?>... ps) {
            // A repeated property is skipped here, whereas Minecraft's builder throws
            // IllegalArgumentException for a duplicate property name.
            for (Property<?> p : ps) if (!props.contains(p)) props.add(p);
            return this;
        }
        public StateDefinition<O, S> create(Factory<O, S> factory) { return new StateDefinition<>(owner, props, factory); }
    }
}
