/*
 * Turns fossils into named raw fossil material in four independent lanes, where input slot 0–3
 * feeds the output slot four places higher. The static tick method does nothing when
 * level.m_5776_() is true. Otherwise it advances a per-lane counter while canCraft holds and calls
 * craft once the counter reaches MAX_PROGRESS. craft rechecks canCraft, takes one fossil and adds
 * one material item. canCraft and craft must build the output name the same way, because stacking
 * onto an existing output depends on matching it. Inventory and counters are saved under Inventory
 * and Progress0–Progress3 and read back on load.
 */
package net.talsavio.block.entity;

import io.netty.buffer.Unpooled;

import net.talsavio.entity.util.SpeciesConversionHelper;
import net.talsavio.init.JLBlockEntities;
import net.talsavio.init.JLItems;
import net.talsavio.world.inventory.SmashMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FossilSmasherBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Number of ticks in a row a lane must stay craftable; a fossil left in slot 0 with room in
     * slot 4 finishes on its 60th such tick.
     */
    private static final int MAX_PROGRESS = 60;

    // Slots 0-3 take fossils, slots 4-7 hold the matching outputs.
    private final ItemStackHandler itemHandler = new ItemStackHandler(8) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Only fossils in slots 0–3 pass. Output slots 4–7 refuse insertion, so craft fills
            // them with setStackInSlot, which ItemStackHandler does not check against this method.
            return slot < 4 && isFossil(stack);
        }
    };

    /**
     * Built at construction, so the item-handler capability is available from the start;
     * invalidateCaps ends it.
     */
    private final LazyOptional<IItemHandler> itemHandlerCap = LazyOptional.of(() -> itemHandler);
    /**
     * One tick counter per lane, indexed by input slot 0–3.
     */
    private final int[] progress = new int[4];

    public FossilSmasherBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.FOSSIL_SMASHER.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.talsavio.fossilsmasher");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new SmashMenu(containerId, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FossilSmasherBlockEntity blockEntity) {
        if (level.m_5776_()) return;

        // Any lane that cannot craft drops back to 0, so removing the fossil or blocking the
        // output loses all progress for that lane.
        for (int i = 0; i < 4; i++) {
            if (blockEntity.canCraft(i)) {
                blockEntity.progress[i]++;
                if (blockEntity.progress[i] >= MAX_PROGRESS) {
                    blockEntity.craft(i);
                    blockEntity.progress[i] = 0;
                }
            } else {
                blockEntity.progress[i] = 0;
            }
        }
        // Called on every server tick, whether or not any lane changed.
        blockEntity.m_6596_();
    }

    private boolean canCraft(int inputSlot) {
        ItemStack input = itemHandler.getStackInSlot(inputSlot);
        ItemStack output = itemHandler.getStackInSlot(inputSlot + 4);
        // Built exactly as craft builds its result, so an occupied output slot only accepts more
        // of the same named material. Example: slot 4 holding 63 of "trex raw fossil material"
        // with a limit of 64 lets lane 0 run, while material from another fossil stops it.
        ItemStack expected = new ItemStack(JLItems.RAW_FOSSIL_MATERIAL.get());
        expected.m_41714_(Component.m_237113_(fossilMaterialName(input) + " raw fossil material"));
        return isFossil(input) && (output.m_41619_() || ItemStack.m_150942_(output, expected) && output.m_41613_() < output.m_41741_());
    }

    private void craft(int inputSlot) {
        // Rechecked here so a direct call cannot overfill or mix the output.
        if (!canCraft(inputSlot)) return;
        // Captured through m_41777_ before extractItem, because the name below is read from this
        // stack after the slot may have been emptied.
        ItemStack input = itemHandler.getStackInSlot(inputSlot).m_41777_();
        itemHandler.extractItem(inputSlot, 1, false);
        ItemStack output = itemHandler.getStackInSlot(inputSlot + 4);
        ItemStack material = new ItemStack(JLItems.RAW_FOSSIL_MATERIAL.get());
        material.m_41714_(Component.m_237113_(fossilMaterialName(input) + " raw fossil material"));
        // Either a new one-item stack goes into the empty output slot, or m_41769_(1) is applied
        // to the stack already there.
        if (output.m_41619_()) {
            itemHandler.setStackInSlot(inputSlot + 4, material);
        } else {
            output.m_41769_(1);
        }
    }

    private static String fossilMaterialName(ItemStack stack) {
        // Example: a registry path of trex_fossil gives trex. A path without the suffix is used
        // whole, and an item with no registry key gives unknown.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (key == null) return "unknown";
        String path = key.m_135815_();
        return path.endsWith("_fossil") ? path.substring(0, path.length() - "_fossil".length()) : path;
    }

    private static boolean isFossil(ItemStack stack) {
        return SpeciesConversionHelper.isFossil(stack);
    }

    public int getProgress(int index) {
        // Indices outside 0–3 read as 0 instead of throwing.
        return index >= 0 && index < progress.length ? progress[index] : 0;
    }

    public static int getMaxProgress() {
        return MAX_PROGRESS;
    }

    public void dropContents() {
        // Copies each slot into a SimpleContainer of the same size, the type Containers.m_19002_
        // takes.
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(f_58857_, f_58858_, inventory);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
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
}
