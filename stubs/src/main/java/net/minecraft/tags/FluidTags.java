// Stand-in for Minecraft FluidTags: the vanilla fluid tag keys the mod names.
package net.minecraft.tags;
import net.minecraft.world.level.material.Fluid;
public final class FluidTags {
    public static final TagKey<Fluid> f_13131_ = TagKey.vanilla("fluid", "water");
}
