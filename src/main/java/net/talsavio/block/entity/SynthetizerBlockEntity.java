/*
 * Runs a timed machine that turns a named complete DNA item and an empty embryo into one embryo
 * item chosen from the DNA's species family. The three-slot handler is shared by three users: the
 * menu (SynthetizerMenu plus a ContainerData view of progress), other blocks (through the
 * item-handler capability set up in onLoad) and the static tick. Each tick canCraft decides
 * whether progress advances toward MAX_PROGRESS. At that point craftItem consumes one of each
 * input and fills the output. The output must be empty, so each finished embryo has to be taken
 * out before the next run starts.
 */
package net.talsavio.block.entity;

import net.talsavio.entity.util.SpeciesFamilyHelper;
import net.talsavio.init.JLBlockEntities;
import net.talsavio.init.JLItems;
import net.talsavio.world.inventory.SynthetizerMenu;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SynthetizerBlockEntity extends BlockEntity implements MenuProvider, GeoBlockEntity {

    public static final int DNA_SLOT = 0;
    public static final int EMPTY_EMBRYO_SLOT = 1;
    public static final int OUTPUT_SLOT = 2;
    /**
     * Fixed run length in ticks. data reports it at index 1, and the save and load methods never
     * store it.
     */
    private static final int MAX_PROGRESS = 50;

    /**
     * Only complete DNA fits slot 0, and only empty embryos fit slot 1. OUTPUT_SLOT and any other
     * index reject every validated insert. onContentsChanged calls m_6596_.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return switch (slot) {
                case DNA_SLOT -> stack.m_150930_(JLItems.COMPLETE_DNA.get());
                case EMPTY_EMBRYO_SLOT -> stack.m_150930_(JLItems.EMPTY_EMBRYO.get());
                default -> false;
            };
        }
    };

    private LazyOptional<IItemHandler> itemHandlerCap = LazyOptional.empty();
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private int progress;

    /**
     * Index 0 reads and writes progress. Any other index reads MAX_PROGRESS and ignores writes,
     * since the length is constant.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return index == 0 ? progress : MAX_PROGRESS;
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index == 0) {
                progress = value;
            }
        }

        @Override
        public int m_6499_() {
            return 2;
        }
    };

    public SynthetizerBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.SYNTHETIZER.get(), pos, state);
    }

    /**
     * Skipped when level.m_5776_() is true. Progress climbs by one per valid tick and resets to 0
     * whenever canCraft fails, so the 50th consecutive valid tick crafts. m_6596_ runs only when
     * the value changed.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, SynthetizerBlockEntity blockEntity) {
        if (level.m_5776_()) {
            return;
        }

        int oldProgress = blockEntity.progress;
        if (blockEntity.canCraft()) {
            blockEntity.progress++;
            if (blockEntity.progress >= MAX_PROGRESS) {
                blockEntity.craftItem();
                blockEntity.progress = 0;
            }
        } else {
            blockEntity.progress = 0;
        }

        if (blockEntity.progress != oldProgress) {
            blockEntity.m_6596_();
        }
    }

    /**
     * Requires an output that passes m_41619_, both inputs of the right item, and a DNA name that
     * maps to at least one embryo. The embryo drawn here is only tested for null and then
     * discarded.
     */
    private boolean canCraft() {
        ItemStack output = itemHandler.getStackInSlot(OUTPUT_SLOT);
        return output.m_41619_()
                && itemHandler.getStackInSlot(DNA_SLOT).m_150930_(JLItems.COMPLETE_DNA.get())
                && itemHandler.getStackInSlot(EMPTY_EMBRYO_SLOT).m_150930_(JLItems.EMPTY_EMBRYO.get())
                && getRandomEmbryo() != null;
    }

    /**
     * The embryo is drawn before the recheck, and it is the one placed in the output. The output
     * slot is set rather than grown because canCraft only allows an empty output.
     */
    private void craftItem() {
        Item embryo = getRandomEmbryoForInput();
        if (embryo == null || !canCraft()) {
            return;
        }

        itemHandler.extractItem(DNA_SLOT, 1, false);
        itemHandler.extractItem(EMPTY_EMBRYO_SLOT, 1, false);
        itemHandler.setStackInSlot(OUTPUT_SLOT, new ItemStack(embryo));
    }

    private Item getRandomEmbryo() {
        return getRandomEmbryoForInput();
    }

    /**
     * The DNA stack must carry a name, which SpeciesFamilyHelper.embryosForDnaName maps to
     * candidate items. No candidates gives null, which stops crafting. A single candidate, or no
     * level, gives the first item. Otherwise the level's f_46441_ picks an index through
     * m_188503_(items.length), so repeated runs for one family can give different embryos.
     */
    private Item getRandomEmbryoForInput() {
        ItemStack dna = itemHandler.getStackInSlot(DNA_SLOT);
        if (!dna.m_41788_()) {
            return null;
        }

        Item[] items = SpeciesFamilyHelper.embryosForDnaName(dna.m_41786_().getString());
        if (items.length == 0) {
            return null;
        }
        if (items.length == 1 || f_58857_ == null) {
            return items[0];
        }

        return items[f_58857_.f_46441_.m_188503_(items.length)];
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    /**
     * Copies each handler slot into a SimpleContainer of matching size and passes it to
     * Containers.m_19002_ with this entity's level and position.
     */
    public void dropContents() {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.talsavio.synthetizer");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new SynthetizerMenu(id, inventory, this, data);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Until this runs the capability field is empty, so item-handler requests get an empty
        // optional.
        itemHandlerCap = LazyOptional.of(() -> itemHandler);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemHandlerCap.invalidate();
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandlerCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Writes super's data first, then the inventory under "Inventory" and progress under
        // "Progress". The load method reads the same capitalised keys.
        super.m_183515_(tag);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        tag.m_128405_("Progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        BlockEntityInventoryHelper.load(itemHandler, tag, "Inventory");
        // Stored progress goes through clamp with bounds 0 and MAX_PROGRESS before it is used.
        progress = BlockEntityInventoryHelper.clamp(tag.m_128451_("Progress"), 0, MAX_PROGRESS);
    }

    /**
     * No controllers are registered, so the model is not animated. The cache below is created once
     * per object.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
