// Stand-in for Minecraft Inventory: a player's 36 slots, 4 armour slots and offhand, as one Container.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { f_35978_ = player; }
    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    public int m_6643_() { return 41; }
    private NonNullList<ItemStack> listFor(int[] slot) {
        for (NonNullList<ItemStack> l : compartments) {
            if (slot[0] < l.size()) return l;
            slot[0] -= l.size();
        }
        return null;
    }
    public ItemStack m_8020_(int slot) {
        int[] s = {slot};
        NonNullList<ItemStack> l = listFor(s);
        return l == null ? ItemStack.f_41583_ : l.get(s[0]);
    }
    public void m_6836_(int slot, ItemStack stack) {
        int[] s = {slot};
        NonNullList<ItemStack> l = listFor(s);
        if (l != null) l.set(s[0], stack);
    }
    /**
     * Does nothing here; Minecraft counts each change.
     */
    public void m_6596_() {}

    /**
     * Fills only the 36 main slots in index order, whereas Minecraft first tops up the selected
     * and offhand stacks.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack cur = f_35974_.get(i);
                if (pass == 0 && !cur.m_41619_() && ItemStack.m_150942_(cur, stack)) {
                    int n = Math.min(stack.m_41613_(), Math.min(cur.m_41741_(), m_6893_()) - cur.m_41613_());
                    if (n > 0) { cur.m_41769_(n); stack.m_41774_(n); }
                } else if (pass == 1 && cur.m_41619_()) {
                    f_35974_.set(i, stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_())));
                }
            }
        }
        return stack.m_41613_() < before;
    }
    public boolean m_36063_(ItemStack stack) {
        for (List<ItemStack> l : compartments) for (ItemStack s : l) if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) return true;
        return false;
    }
    public int m_36022_(Predicate<ItemStack> match, int max, Container craftSlots) {
        int n = 0;
        for (int i = 0; i < m_6643_() + craftSlots.m_6643_(); i++) {
            Container c = i < m_6643_() ? this : craftSlots;
            int slot = i < m_6643_() ? i : i - m_6643_();
            ItemStack s = c.m_8020_(slot);
            if (s.m_41619_() || !match.test(s)) continue;
            int take = max < 0 ? s.m_41613_() : Math.min(max - n, s.m_41613_());
            n += max == 0 ? s.m_41613_() : take;
            if (max != 0) { s.m_41774_(take); if (s.m_41619_()) c.m_6836_(slot, ItemStack.f_41583_); }
            if (max > 0 && n >= max) break;
        }
        return n;
    }
}
