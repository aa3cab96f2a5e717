/*
 * Builds the incubator's container menu: five egg slots placed from EGG_SLOT_POSITIONS, then 27
 * main-inventory slots and 9 hotbar slots, so the menu indices are 0–4, 5–31 and 32–40 in that
 * order. The buffer constructor resolves the value read from extraData in the player's level and
 * keeps the result only if it is an IncubatorBlockEntity; otherwise it passes null and a fresh
 * six-value data array. With null, every slot falls back to the local five-slot container. m_7648_
 * routes shift-moves by the slot order above, and getProgressScaled reads the shared data to size
 * a progress bar.
 */
package net.talsavio.world.inventory;

import net.talsavio.block.entity.IncubatorBlockEntity;
import net.talsavio.entity.util.SpeciesConversionHelper;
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

public class IncubatorMenu extends AbstractContainerMenu {
    /**
     * Slot x,y positions; row i places egg input i, so both loops below need at least five rows.
     */
    public static final int[][] EGG_SLOT_POSITIONS = new int[][]{{84, 40}, {30, 19}, {138, 19}, {30, 74}, {138, 74}};

    private final Container container = new SimpleContainer(5);
    private final ContainerData data;
    private final IncubatorBlockEntity blockEntity;

    public IncubatorMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        this(containerId, inventory,
                inventory.f_35978_.m_9236_().m_7702_(extraData.m_130135_()) instanceof IncubatorBlockEntity blockEntity
                ? blockEntity : null, new SimpleContainerData(6));
    }

    public IncubatorMenu(int containerId, Inventory inventory, IncubatorBlockEntity blockEntity, ContainerData data) {
        super(TalsaVioModMenus.INCUBATOR.get(), containerId);
        this.data = data;
        this.blockEntity = blockEntity;

        // With a block entity, egg slots write through its item handler; without one they use the
        // local container and have no item filter.
        if (blockEntity != null) {
            for (int i = 0; i < 5; i++) {
                int[] position = EGG_SLOT_POSITIONS[i];
                // IncubatorBlockEntity.inputSlot(i) picks the handler index for menu slot i; the
                // filter accepts a stack only when SpeciesConversionHelper finds a hatched egg for
                // it.
                this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), IncubatorBlockEntity.inputSlot(i), position[0], position[1]) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        return SpeciesConversionHelper.hatchedEggForFertilizedEgg(stack) != null;
                    }
                });
            }
        } else {
            for (int i = 0; i < 5; i++) {
                int[] position = EGG_SLOT_POSITIONS[i];
                this.m_38897_(new Slot(container, IncubatorBlockEntity.inputSlot(i), position[0], position[1]));
            }
        }

        // Inventory indices 9–35 in three rows of nine, 18 apart; e.g. row 1, col 2 is inventory
        // index 20 at x 48, y 130.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(inventory, 9 + col + row * 9, 12 + col * 18, 112 + row * 18));
            }
        }

        // Hotbar indices 0–8 on one row at y 170, added last so they take menu indices 32–40.
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inventory, col, 12 + col * 18, 170));
        }

        this.m_38884_(this.data);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Without a block entity there is nothing to check, so the menu stays open.
        if (this.blockEntity == null) {
            return true;
        }
        if (this.blockEntity.m_58901_()) {
            return false;
        }
        // Measures to the block centre (each coordinate plus 0.5) and compares against 64.0.
        BlockPos pos = this.blockEntity.m_58899_();
        return player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack copyOfSourceStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack sourceStack = slot.m_7993_();
        // The copy is taken before moving because m_38903_ changes sourceStack itself; this copy
        // is what a successful call returns.
        copyOfSourceStack = sourceStack.m_41777_();
        // Egg slots go to any player slot (5 to end); stacks with a hatched form go to the egg
        // slots; otherwise main inventory (5–31) goes to the hotbar (32+) and the hotbar to the
        // main inventory. A failed move returns ItemStack.f_41583_ before the slot is touched.
        if (index < 5) {
            if (!this.m_38903_(sourceStack, 5, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (SpeciesConversionHelper.hatchedEggForFertilizedEgg(sourceStack) != null) {
            if (!this.m_38903_(sourceStack, 0, 5, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index < 32) {
            if (!this.m_38903_(sourceStack, 32, this.f_38839_.size(), false)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(sourceStack, 5, 32, false)) {
            return ItemStack.f_41583_;
        }

        // An emptied stack clears the slot; a partly moved one gets m_6654_ on the slot instead.
        if (sourceStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        slot.m_142406_(player, sourceStack);
        return copyOfSourceStack;
    }

    public int getProgressScaled(int index, int size) {
        int progress = this.data.m_6413_(index);
        // Uses a fixed full value of 400: progress 200 with size 24 gives 12; zero or negative
        // progress gives 0.
        return progress > 0 ? progress * size / 400 : 0;
    }
}
