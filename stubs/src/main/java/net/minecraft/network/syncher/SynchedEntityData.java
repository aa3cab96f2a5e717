// Stand-in for Minecraft SynchedEntityData: an entity's defined data slots (ids per class hierarchy) with get/set.
package net.minecraft.network.syncher;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();
    public SynchedEntityData(Entity entity) { this.entity = entity; }
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id = -1;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) if (LAST_ID.containsKey(c)) { id = LAST_ID.get(c); break; }
        // Ids above 254 are not rejected in this stub, unlike Minecraft, which throws.
        LAST_ID.put(clazz, ++id);
        return serializer.m_135021_(id);
    }
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        values.put(key.m_135015_(), value);
    }
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Unknown data id " + key.m_135015_() + " for " + entity);
        return (T) values.get(key.m_135015_());
    }
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        T old = m_135370_(key);
        // Stores the serializer's copy, where Minecraft keeps the given value.
        if (!java.util.Objects.equals(old, value)) { values.put(key.m_135015_(), key.m_135016_().m_7020_(value)); entity.m_7350_(key); }
    }
}
