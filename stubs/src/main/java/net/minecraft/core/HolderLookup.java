// Stand-in for Minecraft HolderLookup: lookup of registry entries; only the Provider type is named here.
package net.minecraft.core;
public interface HolderLookup<T> {
    interface Provider {}
}
