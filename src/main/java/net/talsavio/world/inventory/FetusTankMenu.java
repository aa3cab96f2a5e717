/*
 * Builds the fetus tank screen: four machine slots, then 27 main inventory slots and 9 hotbar
 * slots, plus six data values read as value-and-maximum pairs for the water, food and progress
 * bars. With a block entity, slot 0 takes Items.f_42447_, slot 1 takes meat and slot 2 takes
 * marine embryos, as FetusTankBlockEntity decides, and slot 3 is take-only. Without a block
 * entity, plain container slots are used. Shift-click sends each input to its slot using the same
 * checks.
 */
package net.talsavio.world.inventory;

import net.talsavio.block.entity.FetusTankBlockEntity;
import net.talsavio.init.TalsaVioModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.SlotItemHandler;

public class FetusTankMenu extends AbstractContainerMenu{
    
    private final Container container;
    /**
     * Pairs of value and maximum: 0 and 1 are water, 2 and 3 are food, and 4 and 5 are progress.
     */
    private final ContainerData data;
    private final FetusTankBlockEntity blockEntity;

    public FetusTankMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        // Looks up the block entity at the position from the buffer, giving null for any other
        // kind, and starts all six data values at zero.
        this(containerId, inventory, inventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()) instanceof FetusTankBlockEntity entity ? entity : null, new SimpleContainerData(6));
    }

    public FetusTankMenu(int containerId, Inventory inventory, FetusTankBlockEntity entity, ContainerData data) {
        super(TalsaVioModMenus.FETUS_TANK.get(), containerId);
        this.container = new SimpleContainer(4);
        this.data = data;
        this.blockEntity = entity;

        if (entity != null) {
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 0, 27, 47) {
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(Items.f_42447_);
                }
            });
            // The slot filters call the same static checks as m_7648_, so hand placement and
            // shift-click agree.
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 1, 27, 28) {
                public boolean m_5857_(ItemStack stack) {
                    return FetusTankBlockEntity.isMeat(stack);
                }
            });
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 2, 27, 66) {
                public boolean m_5857_(ItemStack stack) {
                    return FetusTankBlockEntity.isMarineEmbryo(stack);
                }
            });
            // The output slot refuses insertion.
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 3, 140, 53) {
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        } else {
            this.m_38897_(new Slot(this.container, 0, 27, 47));
            this.m_38897_(new Slot(this.container, 1, 27, 28));
            this.m_38897_(new Slot(this.container, 2, 27, 66));

            this.m_38897_(new Slot(this.container, 3, 138, 53) {
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        }

        // Inventory indices 9 to 35 become menu slots 4 to 30, and hotbar indices 0 to 8 follow as
        // 31 to 39.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 12 + col * 18, 112 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 12 + col * 18, 170));
        }

        this.m_38884_(this.data);
    }

    /**
     * The menu stays usable when there is no block entity. Otherwise the block entity must not be
     * removed, must still be the one at its position in the player's level, and the player must be
     * within 64 of the block centre by the distance measure.
     */
    @Override
    public boolean m_6875_(Player player) {
        if (this.blockEntity == null) {
            return true;
        }
        if (this.blockEntity.m_58901_() || player.m_9236_().m_7702_(this.blockEntity.m_58899_()) != this.blockEntity) {
            return false;
        }
        return player.m_20275_(this.blockEntity.m_58899_().m_123341_() + 0.5D, this.blockEntity.m_58899_().m_123342_() + 0.5D, this.blockEntity.m_58899_().m_123343_() + 0.5D) <= 64.0D;
    }

    // Slots 0-3 belong to the machine, 4-30 to the player inventory and 31+ to the hotbar.
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = (Slot)this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack sourceStack = slot.m_7993_();
            itemstack = sourceStack.m_41777_();

            // From a machine slot, the stack goes into player slots 4 to the end, with the last
            // argument true.
            if (index < 4) {
                if (!this.m_38903_(sourceStack, 4, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // Checks run in order, so a stack that matches more than one goes to the first:
                // Items.f_42447_, then meat, then embryo.
                if (sourceStack.m_150930_(Items.f_42447_)) {
                    if (!this.m_38903_(sourceStack, 0, 1, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (FetusTankBlockEntity.isMeat(sourceStack)) {
                    if (!this.m_38903_(sourceStack, 1, 2, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (FetusTankBlockEntity.isMarineEmbryo(sourceStack)) {
                    if (!this.m_38903_(sourceStack, 2, 3, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (index < 31) {
                    if (!this.m_38903_(sourceStack, 31, this.f_38839_.size(), false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (!this.m_38903_(sourceStack, 4, 31, false)) {
                    return ItemStack.f_41583_;
                }
            }

            // A fully moved stack clears the slot; a remainder stays and the slot is marked
            // changed.
            if (sourceStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            slot.m_142406_(player, sourceStack);
        }

        return itemstack;
    }

    /**
     * Returns value * pixels / maximum, or 0 when the maximum is not positive. Example: water 3 of
     * 4 with 52 pixels gives 3 * 52 / 4 = 39.
     */
    public int getWaterScaled(int pixels) {
        return this.data.m_6413_(1) > 0 ? this.data.m_6413_(0) * pixels / this.data.m_6413_(1) : 0;
    }

    public int getFoodScaled(int pixels) {
        return this.data.m_6413_(3) > 0 ? this.data.m_6413_(2) * pixels / this.data.m_6413_(3) : 0;
    }

    /**
     * Scales progress (data 4) against its maximum (data 5) the same way.
     */
    public int getProgressScaled(int pixels) {
        return this.data.m_6413_(5) > 0 ? this.data.m_6413_(4) * pixels / this.data.m_6413_(5) : 0;
    }
}
