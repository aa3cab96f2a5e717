// Stand-in for Minecraft AbstractContainerMenu: slots, shift-click transfer (moveItemStackTo) and synced data values; the stillValid rule of a menu opened at a block.
package net.minecraft.world.inventory;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final List<ContainerData> data = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ContainerSynchronizer synchronizer;
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }
    public abstract boolean m_6875_(Player player);
    // Still valid while the block at the menu's position is the given block and the player is within 8 blocks of it.
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D, true);
    }
    public abstract ItemStack m_7648_(Player player, int index);
    protected Slot m_38897_(Slot slot) { f_38839_.add(slot); return slot; }
    protected void m_38884_(ContainerData values) { data.add(values); }
    public void setSynchronizer(ContainerSynchronizer synchronizer) { this.synchronizer = synchronizer; }
    public void setData(int id, int value) {
        for (ContainerData d : data) { if (id < d.m_6499_()) { d.m_8050_(id, value); return; } id -= d.m_6499_(); }
    }
    /**
     * Sends every data value on each call, unlike Minecraft, which sends only values that changed
     * and also syncs slot contents.
     */
    public void broadcastChanges() {
        int id = 0;
        for (ContainerData d : data) for (int i = 0; i < d.m_6499_(); i++, id++) if (synchronizer != null) synchronizer.sendDataChange(this, id, d.m_6413_(i));
    }
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int step = reverse ? -1 : 1;
        if (stack.m_41753_()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && i >= start && i < end; i += step) {
                Slot slot = f_38839_.get(i);
                ItemStack there = slot.m_7993_();
                int n = Math.min(stack.m_41613_(), slot.m_5866_(there) - there.m_41613_());
                if (!there.m_41619_() && ItemStack.m_150942_(stack, there) && n > 0) {
                    there.m_41769_(n);
                    stack.m_41774_(n);
                    slot.m_5852_(there);
                    moved = true;
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.m_41619_() && i >= start && i < end; i += step) {
            Slot slot = f_38839_.get(i);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                return true;
            }
        }
        return moved;
    }
}
