// Stand-in for Minecraft ListTag: an NBT list of tags of one element type.
package net.minecraft.nbt;
import java.util.ArrayList;
/**
 * Mixed element types are accepted here; Minecraft's ListTag throws.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public byte m_7060_() { return 9; }
    public int m_7264_() { return isEmpty() ? 0 : get(0).m_7060_(); }
    @Override public ListTag m_6426_() { ListTag l = new ListTag(); forEach(t -> l.add(t.m_6426_())); return l; }
    public CompoundTag m_128728_(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
}
