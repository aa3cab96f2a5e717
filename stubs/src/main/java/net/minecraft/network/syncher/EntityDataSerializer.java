// Stand-in for Minecraft EntityDataSerializer: the value type of a synched entity data slot, with its copy rule.
package net.minecraft.network.syncher;
public interface EntityDataSerializer<T> {
    default T m_7020_(T value) { return value; }
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); }
}
