/*
 * Builds the container screen for an ultra centrifuge. It has six machine slots, then 27 player
 * inventory slots and 9 hotbar slots, plus two synced numbers for progress. When a block entity is
 * present, its item handler backs the six machine slots, and each of those slots admits one item
 * kind, except the last, which admits none. Without one, a local six-slot container stands in.
 * Shift-click routing depends on this slot order: 0–5 machine, 6–32 inventory, 33–41 hotbar.
 */
package net.talsavio.world.inventory;

import net.talsavio.block.entity.UltraCentrifugeBlockEntity;
import net.talsavio.init.JLItems;
import net.talsavio.init.TalsaVioModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class UltraCentrifugeMenu extends AbstractContainerMenu {

    /**
     * Only the fallback branch uses this; its six stacks belong to this menu alone.
     */
    private final Container container = new SimpleContainer(6);
    private final ContainerData data;
    private final UltraCentrifugeBlockEntity tile;

    public UltraCentrifugeMenu(int id, Inventory inventory, FriendlyByteBuf extraData) {
        // Reads a block position from the buffer and looks it up in the player's level. A missing
        // or different block entity becomes null, which selects the fallback slots, and both data
        // values start at zero.
        this(id, inventory, inventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()) instanceof UltraCentrifugeBlockEntity blockEntity ? blockEntity : null, new SimpleContainerData(2));
    }

    public UltraCentrifugeMenu(int id, Inventory inventory, UltraCentrifugeBlockEntity tile, ContainerData data) {
        super((MenuType) TalsaVioModMenus.ULTRA_CENTRIFUGE.get(), id);
        this.data = data;
        this.tile = tile;

        if (tile != null) {
            // Slots do BlockEntity
            this.m_38897_(new SlotItemHandler(tile.getItemHandler(), 0, 120, 4) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.FENOL.get());
                }
            });
            this.m_38897_(new SlotItemHandler(tile.getItemHandler(), 1, 48, 76) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.PEPTIDASA_ENZIME.get());
                }
            });
            this.m_38897_(new SlotItemHandler(tile.getItemHandler(), 2, 120, 76) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.EMPTY_PIPET.get());
                }
            });
            this.m_38897_(new SlotItemHandler(tile.getItemHandler(), 3, 84, 40) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.IMPURE_BLOOD.get());
                }
            });
            this.m_38897_(new SlotItemHandler(tile.getItemHandler(), 4, 48, 4) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_150930_(JLItems.CESIUM_CHLORIDE.get());
                }
            });
            this.m_38897_(new SlotItemHandler(tile.getItemHandler(), 5, 16, 40) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    // Index 5 refuses every item, so items can only be taken out of it.
                    return false;
                }
            });
        } else {
            // Fallback sem BlockEntity: contêiner local
            for (int i = 0; i < 6; i++) {
                // Places slots 0 to 4 in a row at x 26, 50, 74, 98 and 122, y 20; i = 5 wraps back
                // to x 26 and drops to y 55.
                this.m_38897_(new Slot(container, i, 26 + (i % 5) * 24, i == 5 ? 55 : 20));
            }
        }

        // Inventário do jogador
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 fill three rows of nine, 18 pixels apart from y 112,
                // and become menu slots 6 to 32.
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 12 + col * 18, 112 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0 to 8 become menu slots 33 to 41 at y 170.
            this.m_38897_(new Slot(inventory, col, 12 + col * 18, 170));
        }
        // Registers the two values read by getProgressScaled, index 0 as progress and index 1 as
        // its maximum.
        this.m_38884_(data);
    }

    @Override
    public boolean m_6875_(Player player) {
        // The fallback menu stays open regardless of distance.
        if (tile == null)
            return true;
        // Closes once the block entity is removed, has no level, or has been replaced at its
        // position.
        if (tile.m_58901_() || tile.m_58904_() == null || tile.m_58904_().m_7702_(tile.m_58899_()) != tile)
            return false;
        // Measures to the block's center, and 64 is 8 blocks squared.
        return player.m_20275_(tile.m_58899_().m_123341_() + 0.5D, tile.m_58899_().m_123342_() + 0.5D, tile.m_58899_().m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // The caller gets a copy of the stack as it was before moving, or empty when the move
        // fails.
        ItemStack ret = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            ret = stack.m_41777_();
            if (index < 6) {
                // Machine slots empty into the player area, slots 6 to the end, filling from the
                // last slot backward.
                if (!this.m_38903_(stack, 6, this.f_38839_.size(), true))
                    return ItemStack.f_41583_;
            } else if (stack.m_150930_(JLItems.FENOL.get())) {
                // An item matching a machine ingredient goes only to that ingredient's slot; if it
                // fits nowhere there, the result is empty.
                if (!this.m_38903_(stack, 0, 1, false))
                    return ItemStack.f_41583_;
            } else if (stack.m_150930_(JLItems.PEPTIDASA_ENZIME.get())) {
                if (!this.m_38903_(stack, 1, 2, false))
                    return ItemStack.f_41583_;
            } else if (stack.m_150930_(JLItems.EMPTY_PIPET.get())) {
                if (!this.m_38903_(stack, 2, 3, false))
                    return ItemStack.f_41583_;
            } else if (stack.m_150930_(JLItems.IMPURE_BLOOD.get())) {
                if (!this.m_38903_(stack, 3, 4, false))
                    return ItemStack.f_41583_;
            } else if (stack.m_150930_(JLItems.CESIUM_CHLORIDE.get())) {
                if (!this.m_38903_(stack, 4, 5, false))
                    return ItemStack.f_41583_;
            } else if (index < 33) {
                if (!this.m_38903_(stack, 33, this.f_38839_.size(), false))
                    return ItemStack.f_41583_;
            } else if (!this.m_38903_(stack, 6, 33, false))
                return ItemStack.f_41583_;
            // A fully moved stack leaves its slot empty; a partial move still marks the slot as
            // changed.
            if (stack.m_41619_())
                slot.m_5852_(ItemStack.f_41583_);
            else
                slot.m_6654_();
            slot.m_142406_(player, stack);
        }
        return ret;
    }

    public int getProgressScaled(int scale) {
        int progress = data.m_6413_(0);
        int maxProgress = data.m_6413_(1);
        // For example, progress 50 of 200 at scale 24 gives 6. A zero maximum or zero progress
        // gives 0 and avoids dividing by zero.
        return maxProgress > 0 && progress > 0 ? progress * scale / maxProgress : 0;
    }
}
