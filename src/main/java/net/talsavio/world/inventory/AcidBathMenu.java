/*
 * Builds the acid bath screen: six machine slots, then 27 main inventory slots and 9 hotbar slots,
 * plus four data values read as two progress-and-maximum pairs. With a block entity, the machine
 * slots wrap its item handler, and each input slot accepts one item. Without a block entity, plain
 * slots over a private container are used instead. Shift-click routing depends on this exact slot
 * order.
 */
package net.talsavio.world.inventory;

import net.talsavio.block.entity.AcidBathBlockEntity;
import net.talsavio.init.JLItems;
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
import net.minecraftforge.items.SlotItemHandler;

public class AcidBathMenu extends AbstractContainerMenu{
    
    /**
     * Slots use this container only when no block entity was found.
     */
    private final Container container;
    /**
     * Read in pairs: 0 and 1 are soft tissue progress and its maximum, and 2 and 3 are cesium
     * progress and its maximum.
     */
    private final ContainerData data;
    private final AcidBathBlockEntity blockEntity;

    public AcidBathMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        // Reads a block position from the buffer and looks up the block entity in the player's
        // level. Any other kind gives null, and the four data values start at zero.
        this(containerId, inventory, inventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()) instanceof AcidBathBlockEntity entity ? entity : null, new SimpleContainerData(4));
    }

    public AcidBathMenu(int containerId, Inventory inventory, AcidBathBlockEntity entity, ContainerData data) {
        super(TalsaVioModMenus.ACID_BATH.get(), containerId);
        this.container = new SimpleContainer(6);
        this.data = data;
        this.blockEntity = entity;

        // Machine slots are added first, so they take menu indices 0 to 5. m_7648_ hard-codes
        // these indices, so reordering them breaks shift-click.
        if (entity != null) {
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 0, 48, 22) {
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.ACETIC_ACID.get());
                }
            });
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 1, 66, 22) {
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.RAW_FOSSIL_MATERIAL.get());
                }
            });
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 2, 12, 22) {
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.CLORHIDRIC_ACID.get());
                }
            });
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 3, 30, 22) {
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.LEPIDOLITE.get());
                }
            });
            // Slots 4 and 5 reject every stack, so items can only be taken out of them.
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 4, 114, 22) {
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 5, 66, 76) {
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        } else {
            this.m_38897_(new Slot(this.container, 0, 13, 10));
            this.m_38897_(new Slot(this.container, 1, 37, 10));
            this.m_38897_(new Slot(this.container, 2, 63, 76));
            this.m_38897_(new Slot(this.container, 3, 88, 10));

            this.m_38897_(new Slot(this.container, 4, 112, 10) {
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
            this.m_38897_(new Slot(this.container, 5, 148, 10) {
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        }

        // Inventory indices 9 to 35 become menu slots 6 to 32. For row 2, col 8, the index is 8 +
        // 18 + 9 = 35, at x 156, y 148.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 12 + col * 18, 112 + row * 18));
            }
        }

        // Hotbar indices 0 to 8 become menu slots 33 to 41, in one row at y 170.
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 12 + col * 18, 170));
        }

        this.m_38884_(this.data);
    }

    /**
     * The menu stays usable when there is no block entity. Otherwise the block entity must not be
     * removed, must still be the one in the player's level at its position, and the player's
     * distance measure to the block centre must be at most 64.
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

    // Slots 0-5 belong to the machine, 6-32 to the player inventory and 33+ to the hotbar.
    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns a copy of the stack from before the move, or an empty stack when the slot is
        // empty or a merge fails.
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = (Slot) this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack sourceStack = slot.m_7993_();
            itemstack = sourceStack.m_41777_();

            // From a machine slot, the stack goes into player slots 6 to the end; only this call
            // passes true as the last argument.
            if (index < 6) {
                if (!this.m_38903_(sourceStack, 6, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // Each known ingredient goes only to the one slot whose filter accepts it; for
                // example, lepidolite uses range 3 to 4, which is slot 3 alone.
                if (sourceStack.m_150930_(JLItems.ACETIC_ACID.get())) {
                    if (!this.m_38903_(sourceStack, 0, 1, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (sourceStack.m_150930_(JLItems.RAW_FOSSIL_MATERIAL.get())) {
                    if (!this.m_38903_(sourceStack, 1, 2, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (sourceStack.m_150930_(JLItems.CLORHIDRIC_ACID.get())) {
                    if (!this.m_38903_(sourceStack, 2, 3, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (sourceStack.m_150930_(JLItems.LEPIDOLITE.get())) {
                    if (!this.m_38903_(sourceStack, 3, 4, false)) {
                        return ItemStack.f_41583_;
                    }
                } else {
                    // Other items swap sides: main inventory slots 6 to 32 go to the hotbar from
                    // 33 on, and hotbar slots go back to 6 to 32.
                    if (index < 33) {
                        if (!this.m_38903_(sourceStack, 33, this.f_38839_.size(), false)) {
                            return ItemStack.f_41583_;
                        }
                    } else if (!this.m_38903_(sourceStack, 6, 33, false)) {
                        return ItemStack.f_41583_;
                    }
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

    public int getSoftTissueProgressScaled(int pixels) {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        // Gives an integer bar length, or 0 unless both values are positive. Example: progress 30
        // of 120 with 24 pixels gives 30 * 24 / 120 = 6.
        return maxProgress > 0 && progress > 0 ? progress * pixels / maxProgress : 0;
    }

    public int getCesiumProgressScaled(int pixels) {
        int progress = this.data.m_6413_(2);
        int maxProgress = this.data.m_6413_(3);
        return maxProgress > 0 && progress > 0 ? progress * pixels / maxProgress : 0;
    }
}
