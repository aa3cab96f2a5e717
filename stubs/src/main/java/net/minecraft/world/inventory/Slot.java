// Stand-in for Minecraft Slot: one container slot shown in a menu.
package net.minecraft.world.inventory;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
public class Slot {
    private final int slot;
    public final Container container;
    /**
     * Drops x and y, which Minecraft's Slot keeps as its screen position.
     */
    public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; }
    public int getContainerSlot() { return slot; }
    public ItemStack m_7993_() { return container.m_8020_(slot); }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    public void m_5852_(ItemStack stack) { container.m_6836_(slot, stack); m_6654_(); }
    public void m_6654_() { container.m_6596_(); }
    public boolean m_5857_(ItemStack stack) { return true; }
    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }
    public int m_6641_() { return container.m_6893_(); }
    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); }
}
