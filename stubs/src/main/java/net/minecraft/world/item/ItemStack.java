// Stand-in for Minecraft ItemStack: an item, a count and an optional NBT tag, with split/merge, hover name and NBT save/load.
package net.minecraft.world.item;
import java.util.Objects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41769_(int n) { m_41764_(count + n); }
    public void m_41774_(int n) { m_41769_(-n); }
    public ItemStack m_41620_(int n) {
        int k = Math.min(n, m_41613_());
        ItemStack part = m_255036_(k);
        m_41774_(k);
        return part;
    }
    public ItemStack m_41777_() { return m_255036_(m_41613_()); }
    public ItemStack m_255036_(int n) {
        if (m_41619_() || n <= 0) return f_41583_;
        ItemStack copy = new ItemStack(item, n);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }
    public int m_41741_() { return m_41720_().maxStackSize; }
    /**
     * Ignores damage, unlike Minecraft, where a damaged damageable item does not stack.
     */
    public boolean m_41753_() { return m_41741_() > 1; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public boolean m_204117_(TagKey<Item> key) { return key.contains(m_41720_()); }
    public boolean m_41614_() { return m_41720_().m_41472_(); }
    public FoodProperties getFoodProperties(LivingEntity entity) { return m_41720_().m_41473_(); }
    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag)); }
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }
    private CompoundTag display() { if (!m_41784_().m_128425_("display", 10)) tag.m_128365_("display", new CompoundTag()); return tag.m_128469_("display"); }
    public boolean m_41788_() { return tag != null && tag.m_128469_("display").m_128425_("Name", 8); }
    public Component m_41786_() { return m_41788_() ? Component.m_237113_(tag.m_128469_("display").m_128461_("Name")) : m_41720_().m_7626_(this); }
    public ItemStack m_41714_(Component name) {
        // Stores only the plain text of the name, while Minecraft stores the component as JSON and
        // parses it back, so styling is lost here.
        if (name == null) m_41787_(); else display().m_128359_("Name", name.getString());
        return this;
    }
    public void m_41787_() {
        if (!m_41788_()) return;
        CompoundTag d = display();
        d.m_128473_("Name");
        if (d.m_128456_()) tag.m_128473_("display");
        if (tag.m_128456_()) tag = null;
    }
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(BuiltInRegistries.ITEM.getKey(m_41720_())));
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }
    public static ItemStack m_41712_(CompoundTag in) {
        Item item = in.m_128441_("id") ? BuiltInRegistries.ITEM.get(new ResourceLocation(in.m_128461_("id"))) : null;
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128425_("tag", 10)) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }
    public String toString() { return m_41613_() + " " + BuiltInRegistries.ITEM.getKey(m_41720_()); }
}
