// Stand-in for Forge SlotItemHandler: a menu Slot backed by an IItemHandler slot.
package net.minecraftforge.items;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.Slot;
/**
 * Unlike Forge, remove and mayPickup are not routed through extractItem here.
 */
public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) { super(new SimpleContainer(0), index, x, y); this.itemHandler = itemHandler; }
    public IItemHandler getItemHandler() { return itemHandler; }
    public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && itemHandler.isItemValid(getContainerSlot(), stack); }
    public ItemStack m_7993_() { return itemHandler.getStackInSlot(getContainerSlot()); }
    public void m_5852_(ItemStack stack) { ((IItemHandlerModifiable) itemHandler).setStackInSlot(getContainerSlot(), stack); m_6654_(); }
    public void m_6654_() {}
    public int m_6641_() { return itemHandler.getSlotLimit(getContainerSlot()); }
}
