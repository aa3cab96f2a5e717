// Stand-in for Minecraft EnumProperty: a block state property over an enum's constants.
package net.minecraft.world.level.block.state.properties;
import java.util.Collection;
import java.util.List;
import net.minecraft.util.StringRepresentable;
public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;
    protected EnumProperty(String name, Class<T> type, List<T> values) { super(name, type); this.values = values; }
    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> m_61587_(String name, Class<T> type) { return new EnumProperty<>(name, type, List.of(type.getEnumConstants())); }
    public Collection<T> getPossibleValues() { return values; }
}
