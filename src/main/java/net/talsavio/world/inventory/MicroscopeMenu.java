/*
 * Builds the microscope's container menu: three machine rows, each an embryo input, an ostrich-egg
 * catalyst and an output, followed by 27 main-inventory and 9 hotbar slots. Rows are added one at
 * a time, so menu indices 0–8 run input, catalyst, output per row. The handler groups them
 * differently: inputs and catalysts at 0–5, outputs at 6–8. m_7648_ depends on the menu order, the
 * buffer constructor resolves the block entity the same way as the other menus, and
 * getProgressScaled scales one of four data values.
 */
package net.talsavio.world.inventory;

import net.talsavio.block.entity.MicroscopeBlockEntity;
import net.talsavio.entity.util.SpeciesConversionHelper;
import net.talsavio.init.JLItems;
import net.talsavio.init.TalsaVioModMenus;
import net.minecraft.core.BlockPos;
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

public class MicroscopeMenu extends AbstractContainerMenu {
    private final Container container = new SimpleContainer(9);
    private final ContainerData data;
    private final MicroscopeBlockEntity blockEntity;

    public MicroscopeMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        this(containerId, inventory,
                inventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()) instanceof MicroscopeBlockEntity blockEntity
                ? blockEntity : null, new SimpleContainerData(4));
    }

    public MicroscopeMenu(int containerId, Inventory inventory, MicroscopeBlockEntity blockEntity, ContainerData data) {
        super(TalsaVioModMenus.MICROSCOPE.get(), containerId);
        this.data = data;
        this.blockEntity = blockEntity;

        // Row r uses handler indices 2r (input), 2r+1 (catalyst) and 6+r (output) at y = 28 + 21r;
        // e.g. row 2 uses 4, 5 and 8 at y 70, landing at menu indices 6, 7 and 8.
        for (int row = 0; row < 3; ++row) {
            int inputSlot = row * 2;
            int catalystSlot = inputSlot + 1;
            int outputSlot = 6 + row;
            int y = 28 + row * 21;

            if (blockEntity != null) {
                // The input filter admits only stacks that SpeciesConversionHelper.isEmbryo
                // reports as embryos.
                this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), inputSlot, 27, y) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        return SpeciesConversionHelper.isEmbryo(stack);
                    }
                });
                // The catalyst filter admits only ostrich eggs.
                this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), catalystSlot, 50, y) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        return stack.m_150930_(JLItems.OSTRICH_EGG.get());
                    }
                });
                // The output filter returns false for every stack, so nothing can be placed there
                // through the menu.
                this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), outputSlot, 141, y) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        return false;
                    }
                });
            } else {
                // Fallback slots on the local nine-slot container use the same handler indices,
                // but only the output has a filter, and its x is 140 rather than 141.
                this.m_38897_(new Slot(container, inputSlot, 27, y));
                this.m_38897_(new Slot(container, catalystSlot, 50, y));
                this.m_38897_(new Slot(container, outputSlot, 140, y) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        return false;
                    }
                });
            }
        }

        // Player main inventory becomes menu indices 9–35, and the hotbar after it 36–44.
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
        BlockPos pos = this.blockEntity.m_58899_();
        // The menu stays open only while the block entity does not report m_58901_ and the player
        // is within 64.0 of the block centre.
        return !this.blockEntity.m_58901_()
                && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack copyOfSourceStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack sourceStack = slot.m_7993_();
        copyOfSourceStack = sourceStack.m_41777_();
        // Machine slots (0–8) go to any player slot; embryos try inputs 0, 3, 6 and ostrich eggs
        // try catalysts 1, 4, 7 in turn; other items move between main inventory (9–35) and hotbar
        // (36–44).
        if (index < 9) {
            if (!this.m_38903_(sourceStack, 9, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (SpeciesConversionHelper.isEmbryo(sourceStack)) {
            if (!this.moveToFirstAvailable(sourceStack, 0, 3, 6)) {
                return ItemStack.f_41583_;
            }
        } else if (sourceStack.m_150930_(JLItems.OSTRICH_EGG.get())) {
            if (!this.moveToFirstAvailable(sourceStack, 1, 4, 7)) {
                return ItemStack.f_41583_;
            }
        } else if (index < 36) {
            if (!this.m_38903_(sourceStack, 36, this.f_38839_.size(), false)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(sourceStack, 9, 36, false)) {
            return ItemStack.f_41583_;
        }

        // If the move emptied the stack the slot is cleared; otherwise m_6654_ is called on it.
        if (sourceStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        slot.m_142406_(player, sourceStack);
        return copyOfSourceStack;
    }

    // Tries each given menu slot in order and stops at the first one that accepts the stack.
    private boolean moveToFirstAvailable(ItemStack stack, int... slots) {
        // Each try is a one-slot range, and the loop stops at the first call reporting success
        // even if part of the stack remains.
        for (int slot : slots) {
            if (this.m_38903_(stack, slot, slot + 1, false)) {
                return true;
            }
        }

        return false;
    }

    public int getProgressScaled(int index, int size) {
        int progress = this.data.m_6413_(index);
        // The full value is a fixed 120: progress 60 with size 24 gives 12; zero or negative
        // progress gives 0.
        return progress > 0 ? progress * size / 120 : 0;
    }
}
