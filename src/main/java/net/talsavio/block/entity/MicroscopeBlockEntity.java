/*
 * Combines an embryo with an ostrich egg into a product chosen by outputForEmbryo, across three
 * independent recipes. Recipe r reads the embryo from slot 2r and the egg from slot 2r+1, and
 * stacks its product in slot 6+r. The static tick method advances each recipe's counter while
 * canCraft holds and calls craft on reaching MAX_PROGRESS, which consumes one of each input. The
 * same counters are shared with MicroscopeMenu through the ContainerData and saved as
 * Progress0–Progress2.
 */
package net.talsavio.block.entity;

import net.talsavio.entity.util.SpeciesConversionHelper;
import net.talsavio.init.JLBlockEntities;
import net.talsavio.init.JLItems;
import net.talsavio.world.inventory.MicroscopeMenu;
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
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MicroscopeBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Each product takes 120 consecutive craftable ticks.
     */
    public static final int MAX_PROGRESS = 120;

    // Slots 0-5 are embryo/egg pairs per recipe, slots 6-8 hold the outputs.
    private final ItemStackHandler itemHandler = new ItemStackHandler(9) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            if (slot >= 6) return false;
            // Even slots 0, 2 and 4 take embryos, and odd slots 1, 3 and 5 take only ostrich eggs.
            // Output slots 6–8 refuse insertion and are filled by craft through setStackInSlot.
            return slot % 2 == 0 ? SpeciesConversionHelper.isEmbryo(stack) : stack.m_150930_(JLItems.OSTRICH_EGG.get());
        }
    };

    /**
     * Stays empty until onLoad, so capability requests before then get an empty optional.
     */
    private LazyOptional<IItemHandler> itemHandlerCap = LazyOptional.empty();
    private final int[] progress = new int[3];
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            // Indices 0–2 are live counters. Index 3, still inside the count of four, and any
            // other index read MAX_PROGRESS.
            return index >= 0 && index < 3 ? progress[index] : MAX_PROGRESS;
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index >= 0 && index < 3) {
                progress[index] = value;
            }
        }

        @Override
        public int m_6499_() {
            return 4;
        }
    };

    public MicroscopeBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.MICROSCOPE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, MicroscopeBlockEntity blockEntity) {
        if (level.m_5776_()) return;

        // A recipe that stops qualifying resets to 0 at once, so taking out the egg or filling the
        // output loses that recipe's progress.
        for (int recipe = 0; recipe < 3; recipe++) {
            if (blockEntity.canCraft(recipe)) {
                blockEntity.progress[recipe]++;
                if (blockEntity.progress[recipe] >= MAX_PROGRESS) {
                    blockEntity.craft(recipe);
                    blockEntity.progress[recipe] = 0;
                }
            } else {
                blockEntity.progress[recipe] = 0;
            }
        }
        blockEntity.m_6596_();
    }

    private boolean canCraft(int recipe) {
        // Example for recipe 2: the embryo is in slot 4, the egg in slot 5 and the output in slot
        // 8.
        ItemStack embryo = itemHandler.getStackInSlot(recipe * 2);
        ItemStack egg = itemHandler.getStackInSlot(recipe * 2 + 1);
        ItemStack output = itemHandler.getStackInSlot(6 + recipe);
        Item outputItem = outputForEmbryo(embryo);
        // Runs only when the embryo maps to a product, the egg slot holds an ostrich egg, and the
        // output slot is empty or holds the same item below its stack limit.
        return outputItem != null && egg.m_150930_(JLItems.OSTRICH_EGG.get()) && (output.m_41619_() || output.m_150930_(outputItem) && output.m_41613_() < output.m_41741_());
    }

    private void craft(int recipe) {
        // Rechecked so a direct call cannot consume inputs when the output is blocked.
        if (!canCraft(recipe)) return;
        // The product is looked up before extraction, since taking the last embryo empties slot
        // 2r.
        Item outputItem = outputForEmbryo(itemHandler.getStackInSlot(recipe * 2));
        itemHandler.extractItem(recipe * 2, 1, false);
        itemHandler.extractItem(recipe * 2 + 1, 1, false);

        ItemStack output = itemHandler.getStackInSlot(6 + recipe);
        if (output.m_41619_()) {
            itemHandler.setStackInSlot(6 + recipe, new ItemStack(outputItem));
        } else {
            output.m_41769_(1);
        }
    }

    private static Item outputForEmbryo(ItemStack embryo) {
        // Tylosaurus embryos map to the marine fetus before the general embryo-to-fertilized-egg
        // lookup runs. A null from that lookup blocks the recipe in canCraft.
        if (embryo.m_150930_(JLItems.TYLOSAURUS_EMBRYO.get())) {
            return JLItems.MARINE_FETUS.get();
        }
        return SpeciesConversionHelper.fertilizedEggForEmbryo(embryo);
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public ContainerData getData() {
        return data;
    }

    public void dropContents() {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(f_58857_, f_58858_, inventory);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.talsavio.microscope");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new MicroscopeMenu(containerId, inventory, this, data);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        itemHandlerCap = LazyOptional.of(() -> itemHandler);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemHandlerCap.invalidate();
    }

    @Override
    public <T> @NotNull LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) return itemHandlerCap.cast();
        return super.getCapability(cap, side);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        // Each counter has its own key, Progress0 to Progress2.
        for (int i = 0; i < progress.length; i++) tag.m_128405_("Progress" + i, progress[i]);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        BlockEntityInventoryHelper.load(itemHandler, tag, "Inventory");
        for (int i = 0; i < progress.length; i++) {
            // Each counter passes through BlockEntityInventoryHelper.clamp with bounds 0 and
            // MAX_PROGRESS.
            progress[i] = BlockEntityInventoryHelper.clamp(tag.m_128451_("Progress" + i), 0, MAX_PROGRESS);
        }
    }
}
