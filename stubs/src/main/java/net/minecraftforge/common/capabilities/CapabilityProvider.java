// Stand-in for Forge CapabilityProvider: base of block entities; has no attached capabilities of its own, so nothing to invalidate.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
    public void invalidateCaps() {}
}
