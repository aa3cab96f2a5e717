/*
 * Builds the PCR machine's container menu: an enzyme slot, a sample slot that takes full pipets or
 * syringes, and an output slot at menu indices 0–2. The player's 27 main and 9 hotbar slots follow
 * at 3–29 and 30–38. The buffer constructor resolves the block entity the same way as the other
 * menus and pairs it with a two-value data array. The open check goes through
 * AbstractContainerMenu.m_38889_ rather than a hand-written distance test, and getProgressScaled
 * reads both the current and the maximum value from the data.
 */
package net.talsavio.world.inventory;

import net.talsavio.block.entity.PcrMachineBlockEntity;
import net.talsavio.init.JLItems;
import net.talsavio.init.TalsaVioModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class PCRMachineMenu extends AbstractContainerMenu {
    private final Container container = new SimpleContainer(3);
    private final ContainerData data;
    private final PcrMachineBlockEntity blockEntity;

    public PCRMachineMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        this(containerId, inventory,
                inventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()) instanceof PcrMachineBlockEntity blockEntity
                ? blockEntity : null, new SimpleContainerData(2));
    }

    public PCRMachineMenu(int containerId, Inventory inventory, PcrMachineBlockEntity blockEntity, ContainerData data) {
        super(TalsaVioModMenus.PCR_MACHINE.get(), containerId);
        this.data = data;
        this.blockEntity = blockEntity;

        // Machine slots map one-to-one to handler indices 0–2; their positions differ from those
        // of the fallback slots below.
        if (blockEntity != null) {
            // Slot 0 admits only the polymerase enzyme item.
            this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 0, 48, 23) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.POLYMERASE_ENZYME.get());
                }
            });
            // Slot 1 admits a full pipet or a full syringe; m_7648_ tests the same two items to
            // route stacks here.
            this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 1, 120, 23) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.FULL_PIPET.get()) || stack.m_150930_(JLItems.FULL_SYRINGE.get());
                }
            });
            // The output filter refuses every stack.
            this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 2, 84, 59) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        } else {
            // Fallback slots on the local three-slot container have no filter except on the
            // output.
            this.m_38897_(new Slot(container, 0, 80, 56));
            this.m_38897_(new Slot(container, 1, 104, 56));
            this.m_38897_(new Slot(container, 2, 128, 56) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        }

        // Main inventory indices 9–35 become menu 3–29; e.g. inventory 35 (row 2, col 8) sits at x
        // 156, y 148.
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
        // Hands m_38889_ the block entity's level and position plus m_58900_().m_60734_(), and
        // returns its result.
        return AbstractContainerMenu.m_38889_(ContainerLevelAccess.m_39289_(this.blockEntity.m_58904_(), this.blockEntity.m_58899_()),
                player, this.blockEntity.m_58900_().m_60734_());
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
        // Machine slots go to any player slot; the enzyme goes to slot 0 and pipets or syringes to
        // slot 1; anything else moves between main inventory (3–29) and hotbar (30–38). A failed
        // move returns ItemStack.f_41583_.
        if (index < 3) {
            if (!this.m_38903_(sourceStack, 3, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (sourceStack.m_150930_(JLItems.POLYMERASE_ENZYME.get())) {
            if (!this.m_38903_(sourceStack, 0, 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (sourceStack.m_150930_(JLItems.FULL_PIPET.get()) || sourceStack.m_150930_(JLItems.FULL_SYRINGE.get())) {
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

    public int getProgressScaled(int size) {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        // Both values must be positive: progress 50 of max 200 with size 24 gives 6, and a zero
        // max returns 0 instead of dividing by zero.
        return maxProgress > 0 && progress > 0 ? progress * size / maxProgress : 0;
    }
}
