/*
 * Runs two independent recipes in one six-slot block: acetic acid plus raw fossil material yields
 * soft tissue, and clorhidric acid plus lepidolite yields cesium chloride. The static tick
 * advances a separate progress counter for each recipe through tickRecipe. tickRecipe resets the
 * counter to zero whenever that recipe's inputs or output room are missing, and runs the matching
 * craft method once the count reaches 60. The counters are shared with the menu through the
 * ContainerData view, saved with the inventory, and clamped on load. The same item handler backs
 * the menu, the item-handler capability and block drops.
 */
package net.talsavio.block.entity;

import net.talsavio.init.JLBlockEntities;
import net.talsavio.init.JLItems;
import net.talsavio.world.inventory.AcidBathMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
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

public class AcidBathBlockEntity extends BlockEntity implements MenuProvider, GeoBlockEntity {
    public static final int ACETIC_ACID_SLOT = 0;
    public static final int RAW_FOSSIL_SLOT = 1;
    public static final int CLORHIDRIC_ACID_SLOT = 2;
    public static final int LEPIDOLITE_SLOT = 3;
    public static final int SOFT_TISSUE_SLOT = 4;
    public static final int CESIUM_CHLORIDE_SLOT = 5;
    /**
     * Ticks per craft for both recipes; a recipe that stays craftable finishes on its 60th
     * consecutive tick.
     */
    private static final int MAX_PROGRESS = 60;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Six slots indexed by the constants above: four inputs and two outputs. Any change to a slot
     * calls m_6596_ on the block entity.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(6) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        // Each input slot accepts one item type, and the two output slots refuse insertion through
        // this handler; growOutput fills them with setStackInSlot, which does not consult this
        // check.
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return switch (slot) {
                case ACETIC_ACID_SLOT -> stack.m_150930_(JLItems.ACETIC_ACID.get());
                case RAW_FOSSIL_SLOT -> stack.m_150930_(JLItems.RAW_FOSSIL_MATERIAL.get());
                case CLORHIDRIC_ACID_SLOT -> stack.m_150930_(JLItems.CLORHIDRIC_ACID.get());
                case LEPIDOLITE_SLOT -> stack.m_150930_(JLItems.LEPIDOLITE.get());
                default -> false;
            };
        }
    };
    /**
     * One lazy wrapper around itemHandler, handed out by getCapability and invalidated in
     * invalidateCaps.
     */
    private final LazyOptional<IItemHandler> itemHandlerCap = LazyOptional.of(() -> itemHandler);
    // Synced values: 0 soft tissue progress, 1 its maximum, 2 cesium progress, 3 its maximum.
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> AcidBathBlockEntity.this.softTissueProgress;
                case 1 -> MAX_PROGRESS;
                case 2 -> AcidBathBlockEntity.this.cesiumProgress;
                case 3 -> MAX_PROGRESS;
                default -> 0;
            };
        }

        // Only indices 0 and 2 are writable; the two maximums stay fixed at MAX_PROGRESS and any
        // other index is ignored.
        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> AcidBathBlockEntity.this.softTissueProgress = value;
                case 2 -> AcidBathBlockEntity.this.cesiumProgress = value;
                default -> {
                }
            }
        }

        // Reports four values, matching the indices 0 to 3 read above.
        @Override
        public int m_6499_() {
            return 4;
        }
    };

    /**
     * Ticks spent so far on each recipe; tickRecipe keeps them below MAX_PROGRESS between ticks by
     * returning 0 after a craft.
     */
    private int softTissueProgress;
    private int cesiumProgress;

    public AcidBathBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.ACID_BATH.get(), pos, state);
    }

    /**
     * Does nothing when level.m_5776_() is true. Each recipe is stepped on its own, so both can
     * progress and finish on the same tick; m_6596_ is then called every tick even if nothing
     * changed.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, AcidBathBlockEntity blockEntity) {
        if(level.m_5776_()) {
            return;
        }

        blockEntity.softTissueProgress = blockEntity.tickRecipe(blockEntity.softTissueProgress, blockEntity.canCraftSoftTissue(), blockEntity::craftSoftTissue);
        blockEntity.cesiumProgress = blockEntity.tickRecipe(blockEntity.cesiumProgress, blockEntity.canCraftCesiumChloride(), blockEntity::craftCesiumChloride);
        blockEntity.m_6596_();
    }

    /**
     * Returns the new progress: 0 when the recipe cannot run, otherwise the count plus one, or 0
     * after calling craft once that reaches MAX_PROGRESS. For example 59 with canCraft true
     * becomes 60, crafts and returns 0, while any tick with canCraft false throws away accumulated
     * progress.
     */
    private int tickRecipe(int progress, boolean canCraft, Runnable craft) {
        if(!canCraft) {
            return 0;
        }

        progress++;
        if(progress >= MAX_PROGRESS) {
            craft.run();
            return 0;
        }
        return progress;
    }

    /**
     * Needs acetic acid and raw fossil material in their slots, and an output slot that is either
     * empty or holds a stack matching, under ItemStack.m_150942_, the soft tissue this input would
     * make, with its count below the max stack size. The expected stack carries a name built from
     * the fossil's name.
     */
    private boolean canCraftSoftTissue() {
        ItemStack input = itemHandler.getStackInSlot(RAW_FOSSIL_SLOT);
        ItemStack output = itemHandler.getStackInSlot(SOFT_TISSUE_SLOT);
        ItemStack expectedOutput = softTissueStack(input);
        return itemHandler.getStackInSlot(ACETIC_ACID_SLOT).m_150930_(JLItems.ACETIC_ACID.get())
                && input.m_150930_(JLItems.RAW_FOSSIL_MATERIAL.get())
                && (output.m_41619_()
                || ItemStack.m_150942_(output, expectedOutput) && output.m_41613_() < output.m_41741_());
    }

    private boolean canCraftCesiumChloride() {
        ItemStack output = itemHandler.getStackInSlot(CESIUM_CHLORIDE_SLOT);
        return itemHandler.getStackInSlot(CLORHIDRIC_ACID_SLOT).m_150930_(JLItems.CLORHIDRIC_ACID.get())
                && itemHandler.getStackInSlot(LEPIDOLITE_SLOT).m_150930_(JLItems.LEPIDOLITE.get())
                && (output.m_41619_()
                || output.m_150930_(JLItems.CESIUM_CHLORIDE.get()) && output.m_41613_() < output.m_41741_());
    }

    /**
     * Rechecks before consuming, then takes one acid and one fossil and adds one named soft
     * tissue. The extracted fossil stack is the one used for the name, so the output is named
     * after the input actually consumed.
     */
    private void craftSoftTissue() {
        if(!canCraftSoftTissue()) {
            return;
        }

        itemHandler.extractItem(ACETIC_ACID_SLOT, 1, false);
        ItemStack input = itemHandler.extractItem(RAW_FOSSIL_SLOT, 1, false);
        growOutput(SOFT_TISSUE_SLOT, softTissueStack(input));
    }

    /**
     * Builds a one-item soft tissue stack named after the fossil; a fossil named 'Velociraptor raw
     * fossil material' gives 'Velociraptor soft tissue'.
     */
    private static ItemStack softTissueStack(ItemStack rawFossilMaterial) {
        ItemStack stack = new ItemStack(JLItems.SOFT_TISSUE.get());
        stack.m_41714_(Component.m_237113_(fossilName(rawFossilMaterial) + " soft tissue"));
        return stack;
    }

    /**
     * Returns 'unknown' when m_41788_() is false for the stack. Otherwise it returns the name with
     * a trailing ' raw fossil material' removed, or the whole name when that suffix is absent. The
     * match is case-sensitive, so 'Velociraptor Raw Fossil Material' is returned unchanged.
     */
    private static String fossilName(ItemStack rawFossilMaterial) {
        if(!rawFossilMaterial.m_41788_()) {
            return "unknown";
        }

        String name = rawFossilMaterial.m_41786_().getString();
        String suffix = " raw fossil material";
        if(name.endsWith(suffix)) {
            return name.substring(0, name.length() - suffix.length());
        }
        return name;
    }

    /**
     * Rechecks, then consumes one clorhidric acid and one lepidolite and adds one unnamed cesium
     * chloride.
     */
    private void craftCesiumChloride() {
        if(!canCraftCesiumChloride()) {
            return;
        }

        itemHandler.extractItem(CLORHIDRIC_ACID_SLOT, 1, false);
        itemHandler.extractItem(LEPIDOLITE_SLOT, 1, false);
        growOutput(CESIUM_CHLORIDE_SLOT, new ItemStack(JLItems.CESIUM_CHLORIDE.get()));
    }

    /**
     * Puts the stack into an empty output slot, or grows the existing stack by the stack's count,
     * which is 1 from both craft methods. The craft methods' checks ensure the existing count is
     * below its maximum before this runs.
     */
    private void growOutput(int slot, ItemStack stack) {
        ItemStack output = itemHandler.getStackInSlot(slot);
        if(output.m_41619_()) {
            itemHandler.setStackInSlot(slot, stack);
        } else {
            output.m_41769_(stack.m_41613_());
        }
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    /**
     * Wraps the six slot stacks in a temporary SimpleContainer of the same size so
     * Containers.m_19002_ can act on them at this block's position.
     */
    public void dropContents() {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for(int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    public ResourceLocation getTextureResource() {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/acid_bath.png");
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.talsavio.acid_bath");
    }

    /**
     * Hands the menu the live ContainerData, so it reads the progress fields themselves rather
     * than a snapshot.
     */
    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new AcidBathMenu(containerId, inventory, this, this.data);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Saves the inventory and both counters under the keys that m_142466_ reads back.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        tag.m_128405_("SoftTissueProgress", this.softTissueProgress);
        tag.m_128405_("CesiumProgress", this.cesiumProgress);
    }

    /**
     * Restores through BlockEntityInventoryHelper, which keeps six slots whatever size was saved.
     * Counters outside 0 to 60 are clamped: 75 loads as 60, which the next craftable tick raises
     * to 61 and crafts.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        BlockEntityInventoryHelper.load(this.itemHandler, tag, "Inventory");
        this.softTissueProgress = BlockEntityInventoryHelper.clamp(tag.m_128451_("SoftTissueProgress"), 0, MAX_PROGRESS);
        this.cesiumProgress = BlockEntityInventoryHelper.clamp(tag.m_128451_("CesiumProgress"), 0, MAX_PROGRESS);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        this.itemHandlerCap.invalidate();
    }

    /**
     * Serves the same handler for every side, including a null side; any other capability goes to
     * the superclass.
     */
    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if(cap == ForgeCapabilities.ITEM_HANDLER) {
            return this.itemHandlerCap.cast();
        }
        return super.getCapability(cap, side);
    }
}
