// Stand-in for Forge IForgeRegistry: Forge's view of a game registry (same storage as BuiltInRegistries).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<? extends Registry<V>> getRegistryKey();
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation id);
}
