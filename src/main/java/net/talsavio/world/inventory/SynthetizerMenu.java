/*
 * Builds the synthetizer's container menu: a complete-DNA slot, an empty-embryo slot and an output
 * slot at menu indices 0–2, followed by the player's main and hotbar slots at 3–29 and 30–38. The
 * buffer constructor resolves the block entity the same way as the other menus and pairs it with a
 * two-value data array. Without a block entity, the slots use a local three-slot container.
 * m_7648_ routes shift-moves by these ranges, and getProgress and getMaxProgress return the two
 * data values unscaled.
 */
package net.talsavio.world.inventory;

import net.talsavio.block.entity.SynthetizerBlockEntity;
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

public class SynthetizerMenu extends AbstractContainerMenu {
    private final Container container = new SimpleContainer(3);
    private final ContainerData data;
    private final SynthetizerBlockEntity blockEntity;

    public SynthetizerMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        this(containerId, inventory,
                inventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()) instanceof SynthetizerBlockEntity blockEntity
                ? blockEntity : null, new SimpleContainerData(2));
    }

    public SynthetizerMenu(int containerId, Inventory inventory, SynthetizerBlockEntity blockEntity, ContainerData data) {
        super(TalsaVioModMenus.SYNTHETIZER.get(), containerId);
        this.data = data;
        this.blockEntity = blockEntity;

        // Handler slot 1 (embryo) is drawn left of slot 0 (DNA), at x 30 against 48, but menu
        // order still follows handler order, which m_7648_ relies on.
        if (blockEntity != null) {
            // Slot 0 admits only complete DNA.
            this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 0, 48, 32) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.COMPLETE_DNA.get());
                }
            });
            // Slot 1 admits only empty embryos.
            this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 1, 30, 32) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.EMPTY_EMBRYO.get());
                }
            });
            // The output filter refuses every stack.
            this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 2, 140, 32) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        } else {
            // Fallback slots have no filter except on the output and use different positions from
            // the handler-backed slots.
            this.m_38897_(new Slot(container, 0, 48, 38));
            this.m_38897_(new Slot(container, 1, 72, 38));
            this.m_38897_(new Slot(container, 2, 124, 38) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        }

        // Main inventory indices 9–35 become menu 3–29; e.g. inventory 9 is at x 12, y 112.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(inventory, 9 + col + row * 9, 12 + col * 18, 112 + row * 18));
            }
        }

        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inventory, col, 12 + col * 18, 170));
        }

        this.m_38884_(this.data);
    }

    @Override
    public boolean m_6875_(Player player) {
        if (this.blockEntity == null) {
            return true;
        }
        // The menu stays open only while the block entity does not report m_58901_ and the player
        // is within 64.0 of the block centre.
        return !this.blockEntity.m_58901_()
                && player.m_20275_(this.blockEntity.m_58899_().m_123341_() + 0.5D,
                        this.blockEntity.m_58899_().m_123342_() + 0.5D,
                        this.blockEntity.m_58899_().m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemStack = ItemStack.f_41583_;
        Slot sourceSlot = this.f_38839_.get(index);
        if (sourceSlot == null || !sourceSlot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack sourceStack = sourceSlot.m_7993_();
        // Copied before moving, since m_38903_ shrinks sourceStack; the copy is the successful
        // return value.
        itemStack = sourceStack.m_41777_();
        // Machine slots go to any player slot; DNA goes to slot 0 and empty embryos to slot 1;
        // other items move between main inventory (3–29) and hotbar (30–38). Any failed move
        // returns ItemStack.f_41583_.
        if (index < 3) {
            if (!this.m_38903_(sourceStack, 3, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (sourceStack.m_150930_(JLItems.COMPLETE_DNA.get())) {
            if (!this.m_38903_(sourceStack, 0, 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (sourceStack.m_150930_(JLItems.EMPTY_EMBRYO.get())) {
            if (!this.m_38903_(sourceStack, 1, 2, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index < 30) {
            if (!this.m_38903_(sourceStack, 30, this.f_38839_.size(), false)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(sourceStack, 3, 30, false)) {
            return ItemStack.f_41583_;
        }

        // An emptied stack clears the slot; otherwise m_6654_ is called on it.
        if (sourceStack.m_41619_()) {
            sourceSlot.m_5852_(ItemStack.f_41583_);
        } else {
            sourceSlot.m_6654_();
        }

        sourceSlot.m_142406_(player, sourceStack);
        return itemStack;
    }

    /**
     * Returns data value 0 as provided, with no clamping or scaling.
     */
    public int getProgress() {
        return this.data.m_6413_(0);
    }

    /**
     * Returns data value 1 as provided; the caller must handle a zero before dividing by it.
     */
    public int getMaxProgress() {
        return this.data.m_6413_(1);
    }
}
