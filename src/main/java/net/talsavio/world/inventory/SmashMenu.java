package net.talsavio.world.inventory;

import net.talsavio.block.entity.FossilSmasherBlockEntity;
import net.talsavio.entity.util.SpeciesConversionHelper;
import net.talsavio.init.TalsaVioModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Menu for the fossil smasher: menu slots 0-3 are the fossil inputs and 4-7 the matching outputs,
 * one lane per row; 8-34 are the main player inventory and 35-43 the hotbar.
 */
public class SmashMenu extends AbstractContainerMenu {
    private final ContainerData data;
    private final FossilSmasherBlockEntity blockEntity;

    public SmashMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        super(TalsaVioModMenus.SMASH.get(), containerId);
        Level level = inventory.f_35978_.m_9236_();
        // The position is the one the opener wrote into the buffer. Anything other than a smasher
        // there leaves blockEntity null.
        FossilSmasherBlockEntity blockEntity = level.m_7702_(extraData.m_130135_()) instanceof FossilSmasherBlockEntity smasher ? smasher : null;
        this.blockEntity = blockEntity;
        // The server reads each lane's progress from the block entity; the client holds the
        // values the data slots sync to it.
        this.data = blockEntity == null || level.m_5776_() ? new SimpleContainerData(4) : new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return blockEntity.getProgress(index);
            }

            @Override
            public void m_8050_(int index, int value) {
            }

            @Override
            public int m_6499_() {
                return 4;
            }
        };
        // Without a smasher at the position a detached eight-slot handler stands in. The handler
        // itself only lets fossils into slots 0-3 and nothing into the outputs.
        IItemHandler items = blockEntity == null ? new ItemStackHandler(8)
                : blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(new ItemStackHandler(8));

        for (int lane = 0; lane < 4; ++lane) {
            // Input rows sit at y 18 + lane * 21, for example 60 for lane 2. This matches the
            // screen bars.
            this.m_38897_(new SlotItemHandler(items, lane, 27, 18 + lane * 21));
        }
        for (int lane = 0; lane < 4; ++lane) {
            this.m_38897_(new SlotItemHandler(items, lane + 4, 141, 18 + lane * 21));
        }

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // The main inventory uses indices 9-35. For example, row 1, column 0 is index 18,
                // at y 130.
                this.m_38897_(new Slot(inventory, 9 + col + row * 9, 12 + col * 18, 112 + row * 18));
            }
        }

        for (int col = 0; col < 9; ++col) {
            // Hotbar indices 0-8 sit in one row at y 170.
            this.m_38897_(new Slot(inventory, col, 12 + col * 18, 170));
        }

        // Registers the four lane progress values so they are synced to the client.
        this.m_38884_(this.data);
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid only while the smasher exists and the player is within a squared
        // distance of 64 (8 blocks) of its centre.
        return this.blockEntity != null && !this.blockEntity.m_58901_()
                && player.m_20275_(this.blockEntity.m_58899_().m_123341_() + 0.5D,
                        this.blockEntity.m_58899_().m_123342_() + 0.5D,
                        this.blockEntity.m_58899_().m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack sourceStack = slot.m_7993_();
        ItemStack copyOfSourceStack = sourceStack.m_41777_();
        // Menu slots 0-7 belong to the machine; indices of 8 and above are player slots.
        if (index < 8) {
            // Items from machine slots go to the player slots, filling from the end first.
            if (!this.m_38903_(sourceStack, 8, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (SpeciesConversionHelper.isFossil(sourceStack)) {
            if (!this.m_38903_(sourceStack, 0, 4, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index < 35) {
            if (!this.m_38903_(sourceStack, 35, this.f_38839_.size(), false)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(sourceStack, 8, 35, false)) {
            return ItemStack.f_41583_;
        }

        // An emptied slot is cleared; a partly moved stack only marks the slot changed.
        if (sourceStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        slot.m_142406_(player, sourceStack);
        // An empty result ends the caller's repeated moves; the copy reports what the slot held
        // before.
        return copyOfSourceStack;
    }

    /**
     * Scales lane index's progress into 0..size against the smasher's maximum of 60; for example,
     * 30 with size 73 gives 36.
     */
    public int getProgressScaled(int index, int size) {
        int progress = this.data.m_6413_(index);
        // Progress of 0 or below gives 0, so no bar is drawn. Integer division rounds down, so 59
        // with size 73 gives 71.
        return progress > 0 ? progress * size / FossilSmasherBlockEntity.getMaxProgress() : 0;
    }
}
