// Stand-in for Minecraft EntityDataSerializers: the serializers for the data types entities sync.
package net.minecraft.network.syncher;
import net.minecraft.nbt.CompoundTag;
/**
 * These serializers have no read or write, unlike Minecraft's, and keep only the copy rule.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<CompoundTag> f_135042_ = new EntityDataSerializer<>() {
        public CompoundTag m_7020_(CompoundTag value) { return value.m_6426_(); }
    };
}
