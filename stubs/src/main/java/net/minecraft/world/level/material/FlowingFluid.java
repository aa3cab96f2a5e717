// Stand-in for Minecraft FlowingFluid: a fluid that has source states (flow itself is not simulated).
package net.minecraft.world.level.material;
public class FlowingFluid extends Fluid {
    protected FlowingFluid(int tickDelay) { super(tickDelay); }
    /**
     * falling is ignored here, while Minecraft sets it on the source state.
     */
    public FluidState m_76068_(boolean falling) { return new FluidState(this, true); }
}
