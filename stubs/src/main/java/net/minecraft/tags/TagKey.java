// Stand-in for Minecraft TagKey: names a tag (registry + id); its members are whatever the host adds (no data packs here).
package net.minecraft.tags;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /**
     * Members stay for the JVM's lifetime; nothing clears them.
     */
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new HashMap<>();
    static <T> TagKey<T> vanilla(String registry, String name) { return new TagKey<>(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", registry)), new ResourceLocation("minecraft", name)); }
    @SafeVarargs public final TagKey<T> add(T... values) { MEMBERS.computeIfAbsent(this, k -> new HashSet<>()).addAll(java.util.List.of(values)); return this; }
    public boolean contains(Object value) { return MEMBERS.getOrDefault(this, Set.of()).contains(value); }
}
