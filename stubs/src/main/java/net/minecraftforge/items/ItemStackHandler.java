// Stand-in for Forge ItemStackHandler: an array of stacks with extract rules, change callback and NBT save/load.
package net.minecraftforge.items;
import java.util.Arrays;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
/**
 * Unlike Forge's ItemStackHandler, this stub has no insertItem, so items go into a slot only
 * through setStackInSlot.
 */
public class ItemStackHandler implements IItemHandlerModifiable {
    protected ItemStack[] stacks;
    public ItemStackHandler(int size) { setSize(size); }
    public void setSize(int size) { stacks = new ItemStack[size]; Arrays.fill(stacks, ItemStack.f_41583_); }
    public int getSlots() { return stacks.length; }
    public ItemStack getStackInSlot(int slot) { check(slot); return stacks[slot]; }
    public void setStackInSlot(int slot, ItemStack stack) { check(slot); stacks[slot] = stack; onContentsChanged(slot); }
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack there = getStackInSlot(slot);
        int n = Math.min(amount, Math.min(there.m_41613_(), there.m_41741_()));
        if (n <= 0) return ItemStack.f_41583_;
        if (simulate) return there.m_255036_(n);
        // Shrinks the stack held in the slot in place, where Forge puts a new copy in the slot, so
        // a stack got earlier from getStackInSlot changes here.
        ItemStack out = there.m_41620_(n);
        if (there.m_41619_()) stacks[slot] = ItemStack.f_41583_;
        onContentsChanged(slot);
        return out;
    }
    public int getSlotLimit(int slot) { return 64; }
    public boolean isItemValid(int slot, ItemStack stack) { return true; }
    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].m_41619_()) continue;
            CompoundTag item = new CompoundTag();
            item.m_128405_("Slot", i);
            items.add(stacks[i].m_41739_(item));
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("Items", items);
        nbt.m_128405_("Size", stacks.length);
        return nbt;
    }
    public void deserializeNBT(CompoundTag nbt) {
        setSize(nbt.m_128425_("Size", 3) ? nbt.m_128451_("Size") : stacks.length);
        ListTag items = nbt.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.m_128728_(i);
            int slot = item.m_128451_("Slot");
            if (slot >= 0 && slot < stacks.length) stacks[slot] = ItemStack.m_41712_(item);
        }
        onLoad();
    }
    private void check(int slot) { if (slot < 0 || slot >= stacks.length) throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.length + ")"); }
    protected void onLoad() {}
    protected void onContentsChanged(int slot) {}
}
