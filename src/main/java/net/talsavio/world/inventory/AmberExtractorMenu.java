/*
 * Builds the amber extractor screen: three machine slots, then 27 main inventory slots and 9
 * hotbar slots, plus two data values for progress and its maximum. With a block entity, the slots
 * wrap its item handler: slot 0 takes amber, frozen lamprey or soft tissue, and slot 1 takes test
 * tubes or empty syringes. Without a block entity, plain container slots are used. Shift-click
 * routing assumes this slot order.
 */
package net.talsavio.world.inventory;

import net.talsavio.block.entity.AmberExtractorBlockEntity;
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

public class AmberExtractorMenu extends AbstractContainerMenu{
    
    /**
     * Slots use this container only when no block entity was found; both branches of its check
     * create three slots.
     */
    private final Container container;
    /**
     * Index 0 holds the current progress and index 1 its maximum.
     */
    private final ContainerData data;
    private final AmberExtractorBlockEntity blockEntity;

    public AmberExtractorMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        // Looks up the block entity at the position from the buffer, giving null for any other
        // kind, and starts both data values at zero.
        this(containerId, inventory, inventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()) instanceof AmberExtractorBlockEntity entity ? entity : null, new SimpleContainerData(2));
    }

    public AmberExtractorMenu(int containerId, Inventory inventory, AmberExtractorBlockEntity entity, ContainerData data) {
        super(TalsaVioModMenus.AMBER_EXTRACTOR.get(), containerId);
        this.container = entity == null ? new SimpleContainer(3) : new SimpleContainer(3);
        this.data = data;
        this.blockEntity = entity;

        if (entity != null) {
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 0, 12, 58) {
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.AMBER.get()) || stack.m_150930_(JLItems.FROZEN_LAMPREY.get()) || stack.m_150930_(JLItems.SOFT_TISSUE.get());
                }
            });
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 1, 30, 58) {
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.TEST_TUBE.get()) || stack.m_150930_(JLItems.EMPTY_SYRINGE.get());
                }
            });
            // Slot 2 rejects every stack, so results can only be taken out.
            this.m_38897_(new SlotItemHandler(entity.getItemHandler(), 2, 102, 58) {
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        } else {
            this.m_38897_(new Slot(this.container, 0, 12, 58));
            this.m_38897_(new Slot(this.container, 1, 30, 58));
            this.m_38897_(new Slot(this.container, 2, 102, 58){
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        }

        // Inventory indices 9 to 35 become menu slots 3 to 29, and the hotbar that follows takes
        // menu slots 30 to 38.
        for (int si = 0; si < 3; si++) {
            for (int sj = 0; sj < 9; sj++) {
                this.m_38897_(new Slot(inventory, sj + si * 9 + 9, 12 + sj * 18, 112 + si * 18));
            }
        }

        for (int si = 0; si < 9; si++) {
            this.m_38897_(new Slot(inventory, si, 12 + si * 18, 170));
        }

        this.m_38884_(this.data);
    }

    public int getProgress() {
        return this.data.m_6413_(0);
    }

    public int getMaxProgress() {
        return this.data.m_6413_(1);
    }

    /**
     * Returns true only while progress is above zero; zero reads as idle.
     */
    public boolean isCrafting() {
        return getProgress() > 0;
    }

    /**
     * The menu stays usable when there is no block entity. Otherwise the block entity must not be
     * removed, and the player's distance measure to the block centre (each coordinate + 0.5) must
     * be at most 64.
     */
    @Override
    public boolean m_6875_(Player player) {
        if (this.blockEntity == null) {
            return true;
        }
        if (this.blockEntity.m_58901_()) {
            return false;
        }
        return player.m_20275_(this.blockEntity.m_58899_().m_123341_() + 0.5D, this.blockEntity.m_58899_().m_123342_() + 0.5D, this.blockEntity.m_58899_().m_123343_() + 0.5D) <= 64.0D;
    }

    // Slots 0-2 belong to the machine, 3-29 to the player inventory and 30+ to the hotbar.
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = (Slot) this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            itemstack = stackInSlot.m_41777_();

            // From a machine slot, the stack goes into player slots 3 to the end, with the last
            // argument true.
            if (index < 3) {
                if (!this.m_38903_(stackInSlot, 3, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // Sample items go only to slot 0, and the containers only to slot 1. A full slot
                // ends the move with an empty result.
                if (stackInSlot.m_150930_(JLItems.AMBER.get()) || stackInSlot.m_150930_(JLItems.FROZEN_LAMPREY.get()) || stackInSlot.m_150930_(JLItems.SOFT_TISSUE.get())) {
                    if (!this.m_38903_(stackInSlot, 0, 1, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (stackInSlot.m_150930_(JLItems.TEST_TUBE.get()) || stackInSlot.m_150930_(JLItems.EMPTY_SYRINGE.get())) {
                    if (!this.m_38903_(stackInSlot, 1, 2, false)) {
                        return ItemStack.f_41583_;
                    }
                } else {
                    // Unmatched items swap between main inventory slots 3 to 29 and hotbar slots
                    // 30 onward.
                    if (index < 30) {
                        if (!this.m_38903_(stackInSlot, 30, this.f_38839_.size(), false)) {
                            return ItemStack.f_41583_;
                        }
                    } else if (!this.m_38903_(stackInSlot, 3, 30, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            }

            // A fully moved stack clears the slot; a remainder stays and the slot is marked
            // changed.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            slot.m_142406_(player, stackInSlot);
        }

        return itemstack;
    }

}
