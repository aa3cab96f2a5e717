// Stand-in for Minecraft FluidState: a fluid kind and whether it is a source.
package net.minecraft.world.level.material;
import net.minecraft.tags.TagKey;
public class FluidState {
    private final Fluid type;
    private final boolean source;
    FluidState(Fluid type, boolean source) { this.type = type; this.source = source; }
    public Fluid m_76152_() { return type; }
    public boolean m_76178_() { return type == Fluids.EMPTY; }
    public boolean m_76170_() { return source; }
    public boolean m_205070_(TagKey<Fluid> tag) { return tag.contains(type); }
    public boolean equals(Object o) { return o instanceof FluidState f && f.type == type && f.source == source; }
    public int hashCode() { return type.hashCode() * 2 + (source ? 1 : 0); }
}
