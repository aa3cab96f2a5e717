// Stand-in for Minecraft SimpleContainer: a plain array-backed Container.
package net.minecraft.world;
import java.util.Arrays;
import net.minecraft.world.item.ItemStack;
public class SimpleContainer implements Container {
    private final ItemStack[] items;
    public SimpleContainer(int size) { items = new ItemStack[size]; Arrays.fill(items, ItemStack.f_41583_); }
    public SimpleContainer(ItemStack... stacks) { items = stacks.clone(); }
    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }
    /**
     * Empty here; Minecraft's SimpleContainer notifies its registered listeners on every change.
     */
    public void m_6596_() {}
}
