/*
 * Builds the computer screen: one filtered input slot and a 3-by-9 grid of take-only slots from
 * the block's item handler, then the player's hotbar. It has no main inventory rows and no data
 * values. Shift-click moves anything from the 28 machine slots to the hotbar. From the hotbar it
 * moves only the accepted input item, and only into slot 0.
 */
package net.talsavio.world.inventory;

import net.talsavio.block.entity.ComputerBlockEntity;
import net.talsavio.init.TalsaVioModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.SlotItemHandler;

public class ComputerMenu extends AbstractContainerMenu{
    
    private final Container container;
    private final ComputerBlockEntity entity;

    // Only the hotbar of the player inventory is shown, directly after the machine slots.
    private static final int MACHINE_SLOT_COUNT = 28;
    /**
     * The hotbar takes menu indices 28 to 36; HOTBAR_END is 37, one past the last, and is used as
     * the range end.
     */
    private static final int HOTBAR_START = MACHINE_SLOT_COUNT;
    private static final int HOTBAR_END = HOTBAR_START + 9;

    public ComputerMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        this(containerId, inventory, inventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()) instanceof ComputerBlockEntity entity ? entity : null);
    }

    public ComputerMenu(int containerId, Inventory inventory, ComputerBlockEntity entity) {
        super(TalsaVioModMenus.COMPUTER.get(), containerId);
        this.entity = entity;
        // Sized for all 28 machine slots; slots use it only when no block entity was found.
        this.container = new SimpleContainer(MACHINE_SLOT_COUNT);

        if (entity != null) {
            // Handler index 0 accepts only Items.f_42417_.
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 0, 140, 35) {
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(Items.f_42417_);
                }
            });

            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 9; col++) {
                    // Handler indices 1 to 27 fill the grid and refuse insertion; row 2, col 8 is
                    // 1 + 8 + 18 = 27.
                    this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 1 + col + row * 9, 12 + col * 18, 112 + row * 18) {
                        public boolean m_5857_(ItemStack stack) {
                            return false;
                        }
                    });
                }
            }
        } else {
            this.m_38897_(new Slot(this.container, 0, 84, 12));
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 9; col++) {
                    this.m_38897_(new Slot(this.container, 1 + col + row * 9, 12 + col * 18, 112 + row * 18));
                }
            }
        }

        // Hotbar indices 0 to 8 become menu slots 28 to 36 at y 170.
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 12 + col * 18, 170));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays usable when there is no block entity. Otherwise the block entity must not
        // be removed, and the player must be within 64 of the block centre by the distance
        // measure.
        if (this.entity == null) {
            return true;
        }
        if (this.entity.m_58901_()) {
            return false;
        }
        return player.m_20275_(this.entity.m_58899_().m_123341_() + 0.5D, this.entity.m_58899_().m_123342_() + 0.5D, this.entity.m_58899_().m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack copy = ItemStack.f_41583_;
        Slot slot = (Slot) this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            copy = stack.m_41777_();

            // Any machine slot, grid included, empties into the hotbar, with the last argument
            // true.
            if (index < MACHINE_SLOT_COUNT) {
                if (!this.m_38903_(stack, HOTBAR_START, HOTBAR_END, true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // From the hotbar, only this item moves, into slot 0; anything else returns empty
                // and stays where it is.
                if (stack.m_150930_(Items.f_42417_)) {
                    if (!this.m_38903_(stack, 0, 1, false)) {
                        return ItemStack.f_41583_;
                    }
                } else {
                    return ItemStack.f_41583_;
                }
            }

            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            slot.m_142406_(player, stack);
        }

        return copy;
    }
    
}
