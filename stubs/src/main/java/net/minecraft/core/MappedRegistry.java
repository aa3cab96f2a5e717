// Stand-in for Minecraft MappedRegistry: the one storage behind a BuiltInRegistries entry and its ForgeRegistries view.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class MappedRegistry<T> implements Registry<T>, IForgeRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    /**
     * Accepts registrations at any time; Minecraft's MappedRegistry throws once the registry is
     * frozen.
     */
    public void register(ResourceLocation id, T value) {
        if (id == null || value == null) throw new NullPointerException("Null id or value in " + key.location());
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        if (byValue.containsKey(value)) throw new IllegalStateException("Value of " + id + " is already registered as " + byValue.get(value));
        byId.put(id, value);
        byValue.put(value, id);
    }
    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public ResourceKey<? extends Registry<T>> getRegistryKey() { return key; }
    @Override public ResourceLocation getKey(T value) { return byValue.get(value); }
    /**
     * Missing ids give null in every registry here; Minecraft's defaulted registries give their
     * default entry instead.
     */
    @Override public T get(ResourceLocation id) { return byId.get(id); }
    @Override public T getValue(ResourceLocation id) { return byId.get(id); }
    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
    @Override public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) {
        T value = byId.get(k.location());
        return value == null ? Optional.empty() : Optional.of(new Holder.Reference<>(k, value));
    }
}
