// Stand-in for Minecraft RegistryAccess: looks registries up by key (here: over the registry of registries).
package net.minecraft.core;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key);
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>m_6632_(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }
    static RegistryAccess m_206165_(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess() {
            @SuppressWarnings("unchecked")
            @Override public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) { return Optional.ofNullable((Registry<E>) registries.get(key.location())); }
        };
    }
}
