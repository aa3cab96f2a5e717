/*
 * Block entity with a 28-slot item handler that turns one input item into a full set of random
 * store items. The input slot accepts only Items.f_42417_, and slots 1 to 27 hold the output. The
 * static tick returns early when level.m_5776_() is true or canCraft fails. Otherwise it takes one
 * input item and fills every empty output slot in the same call. The same handler is given to the
 * menu, exposed through the item-handler capability, and saved under the "Inventory" key.
 */
package net.talsavio.block.entity;

import net.talsavio.entity.util.SpeciesFamilyHelper;
import net.talsavio.init.JLBlockEntities;
import net.talsavio.init.JLItems;
import net.talsavio.world.inventory.ComputerMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ComputerBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * SLOT_COUNT has to equal OUTPUT_START + OUTPUT_COUNT (1 + 27 = 28). If one changes without
     * the others, the loops in tick and canCraft either skip slots or ask the handler for a slot
     * index it does not have.
     */
    public static final int INPUT_SLOT = 0;
    public static final int OUTPUT_START = 1;
    public static final int OUTPUT_COUNT = 27;
    public static final int SLOT_COUNT = 28;

    private final ItemStackHandler itemHandler = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            // Every change to any slot calls m_6596_, and that includes the setStackInSlot and
            // extractItem calls made by tick.
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // insertItem runs this check, so output slots refuse every item. tick fills them with
            // setStackInSlot instead.
            return slot == INPUT_SLOT && stack.m_150930_(Items.f_42417_);
        }
    };
    /**
     * Built once, eagerly, around the same handler instance; invalidateCaps ends it.
     */
    private final LazyOptional<IItemHandler> itemHandlerCap = LazyOptional.of(() -> itemHandler);

    public ComputerBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.COMPUTER.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ComputerBlockEntity blockEntity) {
        if (level.m_5776_() || !blockEntity.canCraft()) {
            return;
        }

        // One input item is spent per fill no matter how many outputs were empty. With 26 slots
        // full and one empty, a single item yields a single new stack.
        blockEntity.itemHandler.extractItem(INPUT_SLOT, 1, false);
        for (int i = 0; i < OUTPUT_COUNT; i++) {
            int slot = OUTPUT_START + i;
            if (blockEntity.itemHandler.getStackInSlot(slot).m_41619_()) {
                // Each empty slot gets its own roll and a stack of one item.
                blockEntity.itemHandler.setStackInSlot(slot, new ItemStack(blockEntity.randomStoreItem(level)));
            }
        }
        blockEntity.m_6596_();
    }

    private Item randomStoreItem(Level level) {
        Item[] fossils = SpeciesFamilyHelper.allFossils();
        // The roll is compared against fossils.length and fossils.length + 1 for the two extra
        // items, and any other value indexes the fossil array. With 10 fossils, a roll of 10 gives
        // amber, 11 gives frozen lamprey, and 0 to 9 pick a fossil.
        int roll = level.f_46441_.m_188503_(fossils.length + 2);
        if (roll == fossils.length) {
            return JLItems.AMBER.get();
        }
        if (roll == fossils.length + 1) {
            return JLItems.FROZEN_LAMPREY.get();
        }
        return fossils[roll];
    }

    /**
     * True only when the input holds f_42417_ and at least one output slot is empty, so the input
     * is never spent while all 27 outputs are occupied. The loop stops at the first empty slot it
     * finds.
     */
    private boolean canCraft() {
        if (!itemHandler.getStackInSlot(INPUT_SLOT).m_150930_(Items.f_42417_)) {
            return false;
        }
        for (int i = 0; i < OUTPUT_COUNT; i++) {
            if (itemHandler.getStackInSlot(OUTPUT_START + i).m_41619_()) {
                return true;
            }
        }
        return false;
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public void dropContents() {
        // Copies each stack into a throwaway SimpleContainer so Containers.m_19002_ can take them
        // at this entity's f_58857_ and f_58858_; the handler itself is left unchanged.
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.talsavio.computer");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new ComputerMenu(containerId, inventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The key "Inventory" must match the one passed to BlockEntityInventoryHelper.load in
        // m_142466_.
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        BlockEntityInventoryHelper.load(itemHandler, tag, "Inventory");
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Ends the capability so holders stop reaching the handler once this entity's capabilities
        // are invalidated.
        itemHandlerCap.invalidate();
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The side is ignored: every face exposes the whole handler, input and outputs alike.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandlerCap.cast();
        }
        return super.getCapability(cap, side);
    }
}
