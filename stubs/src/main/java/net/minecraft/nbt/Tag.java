// Stand-in for Minecraft Tag: an NBT value with a type id that can be deep-copied.
package net.minecraft.nbt;
public interface Tag {
    byte m_7060_();
    Tag m_6426_();
}
