// Stand-in for Minecraft Fluid: a fluid kind with its tick delay.
package net.minecraft.world.level.material;
import net.minecraft.world.level.LevelReader;
public abstract class Fluid {
    private final int tickDelay;
    protected Fluid(int tickDelay) { this.tickDelay = tickDelay; }
    public int m_6718_(LevelReader level) { return tickDelay; }
    public FluidState defaultFluidState() { return new FluidState(this, false); }
}
