/*
 * Turns one input item and one container item into a filled sample after 50 ticks during which
 * crafting stays possible. Amber or frozen lamprey with a test tube gives impure blood named after
 * a randomly chosen land or marine family. Soft tissue with an empty syringe gives a full syringe
 * named from the tissue, with a random DNA percentage. The static tick drives progress, fires the
 * looping animation on the first tick of each run, and keeps the block's LIT property equal to
 * whether crafting is possible. Progress is exposed to the menu through ContainerData and saved
 * with the inventory.
 */
package net.talsavio.block.entity;

import java.util.Locale;

import net.talsavio.block.AmberExtractorBlock;
import net.talsavio.entity.util.SpeciesFamilyHelper;
import net.talsavio.init.JLBlockEntities;
import net.talsavio.init.JLItems;
import net.talsavio.item.custom.DnaSampleItem;
import net.talsavio.world.inventory.AmberExtractorMenu;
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
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AmberExtractorBlockEntity extends BlockEntity implements MenuProvider, GeoBlockEntity {
    public static final int INPUT_SLOT = 0;
    public static final int TEST_TUBE_SLOT = 1;
    public static final int OUTPUT_SLOT = 2;

    /**
     * Ticks per craft; the craft happens on the 50th consecutive craftable tick.
     */
    private static final int MAX_PROGRESS = 50;

    private final ItemStackHandler itemHandler = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        // INPUT_SLOT takes amber, frozen lamprey or soft tissue, and TEST_TUBE_SLOT takes a test
        // tube or empty syringe, in any pairing; OUTPUT_SLOT refuses insertion. A mismatched pair
        // such as amber with a syringe is accepted here but matches no recipe in expectedOutput.
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            if(slot == INPUT_SLOT) {
                return stack.m_150930_(JLItems.AMBER.get())
                        || stack.m_150930_(JLItems.FROZEN_LAMPREY.get())
                        || stack.m_150930_(JLItems.SOFT_TISSUE.get());
            }
            if(slot == TEST_TUBE_SLOT) {
                return stack.m_150930_(JLItems.TEST_TUBE.get()) || stack.m_150930_(JLItems.EMPTY_SYRINGE.get());
            }
            return false;
        }
    };
    private final LazyOptional<IItemHandler> itemHandlerCap = LazyOptional.of(() -> itemHandler);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks spent on the current craft, reset to 0 after crafting or whenever canCraft fails.
     */
    private int progress;
    private final ContainerData data = new ContainerData() {
        // Index 0 reads progress, and every other index, including 1, reads MAX_PROGRESS.
        @Override
        public int m_6413_(int index) {
            return index == 0 ? AmberExtractorBlockEntity.this.progress : MAX_PROGRESS;
        }

        // Only index 0 is writable; writes to any other index are ignored.
        @Override
        public void m_8050_(int index, int value) {
            if(index == 0) {
                AmberExtractorBlockEntity.this.progress = value;
            }
        }

        @Override
        public int m_6499_() {
            return 2;
        }
    };

    public AmberExtractorBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.AMBER_EXTRACTOR.get(), pos, state);
    }

    /**
     * Does nothing when level.m_5776_() is true.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, AmberExtractorBlockEntity blockEntity) {
        if(level.m_5776_()) {
            return;
        }

        boolean canCraft = blockEntity.canCraft();
        if(canCraft) {
            blockEntity.progress++;
            // Progress equals 1 only on the first tick of a run, so the loop animation is
            // triggered once per craft cycle rather than on every tick.
            if(blockEntity.progress == 1) {
                blockEntity.triggerAnim("main", "loop");
            }
            if(blockEntity.progress >= MAX_PROGRESS) {
                blockEntity.craftItem();
                blockEntity.progress = 0;
            }
        } else if(blockEntity.progress != 0) {
            blockEntity.progress = 0;
        }

        boolean lit = canCraft;
        // Writes the block state only when LIT differs from canCraft, so an idle or steadily
        // running machine does not rewrite its state every tick.
        if(state.m_61143_(AmberExtractorBlock.LIT) != lit) {
            level.m_7731_(pos, state.m_61124_(AmberExtractorBlock.LIT, lit), 3);
        }

        blockEntity.m_6596_();
    }

    // Amber and lamprey results get a random name, so they only go into an empty output slot.
    private boolean canCraft() {
        // Builds an expected output only to test that a recipe exists and to compare it with the
        // output slot; amber and lamprey results rolled here are thrown away and rolled again in
        // craftItem. For soft tissue, the output may be empty, or hold a stack that
        // ItemStack.m_150942_ accepts against the freshly rolled full syringe and whose count is
        // below its maximum.
        ItemStack input = itemHandler.getStackInSlot(INPUT_SLOT);
        ItemStack output = itemHandler.getStackInSlot(OUTPUT_SLOT);
        ItemStack expectedOutput = expectedOutput();
        return !expectedOutput.m_41619_()
                && ((input.m_150930_(JLItems.AMBER.get()) || input.m_150930_(JLItems.FROZEN_LAMPREY.get()))
                ? output.m_41619_()
                : output.m_41619_()
                || ItemStack.m_150942_(output, expectedOutput) && output.m_41613_() < output.m_41741_());
    }

    /**
     * Rolls the output before extracting, because the soft-tissue name is read from the input slot
     * and extraction may empty it. An empty output slot receives the rolled stack. Otherwise the
     * existing stack grows by one and keeps its own name and percentage, and the rolled stack is
     * not used.
     */
    private void craftItem() {
        if(!canCraft()) {
            return;
        }

        ItemStack expectedOutput = expectedOutput();
        itemHandler.extractItem(INPUT_SLOT, 1, false);
        itemHandler.extractItem(TEST_TUBE_SLOT, 1, false);

        ItemStack output = itemHandler.getStackInSlot(OUTPUT_SLOT);
        if(output.m_41619_()) {
            itemHandler.setStackInSlot(OUTPUT_SLOT, expectedOutput);
        } else {
            output.m_41769_(1);
        }
    }

    /**
     * Picks the recipe from the exact input and container pair and returns ItemStack.f_41583_ when
     * none matches. Each call draws new random values, so two calls on the same slots can give
     * differently named or valued stacks.
     */
    private ItemStack expectedOutput() {
        ItemStack input = itemHandler.getStackInSlot(INPUT_SLOT);
        ItemStack tube = itemHandler.getStackInSlot(TEST_TUBE_SLOT);
        if(input.m_150930_(JLItems.AMBER.get()) && tube.m_150930_(JLItems.TEST_TUBE.get())) {
            return impureBloodStack(randomLandFamily());
        }
        if(input.m_150930_(JLItems.FROZEN_LAMPREY.get()) && tube.m_150930_(JLItems.TEST_TUBE.get())) {
            return impureBloodStack(randomMarineFamily());
        }
        if(input.m_150930_(JLItems.SOFT_TISSUE.get()) && tube.m_150930_(JLItems.EMPTY_SYRINGE.get())) {
            ItemStack full = new ItemStack(JLItems.FULL_SYRINGE.get());
            // An input named 'Velociraptor soft tissue' gives a syringe named
            // 'velociraptor_full_syringe'.
            full.m_41714_(Component.m_237113_(softTissueName(input) + "_full_syringe"));
            DnaSampleItem.setDnaPercentage(full, randomPercentage(5, 40), 0xFFAA00);
            return full;
        }
        return ItemStack.f_41583_;
    }

    /**
     * Adds minInclusive to a draw from the level's random source with bound maxInclusive -
     * minInclusive + 1, which is 36 for the 5 to 40 call; with no level it returns minInclusive,
     * here 5.
     */
    private int randomPercentage(int minInclusive, int maxInclusive) {
        return minInclusive + (f_58857_ != null ? f_58857_.f_46441_.m_188503_(maxInclusive - minInclusive + 1) : 0);
    }

    /**
     * Trims and lower-cases the display name, drops a trailing ' soft tissue', then turns spaces
     * into underscores. 'Dilophosaurus Wetherilli Soft Tissue' becomes 'dilophosaurus_wetherilli',
     * and the acid bath's 'unknown soft tissue' becomes 'unknown'.
     */
    private static String softTissueName(ItemStack stack) {
        String name = stack.m_41786_().getString().trim().toLowerCase(Locale.ROOT);
        String suffix = " soft tissue";
        if(name.endsWith(suffix)) {
            name = name.substring(0, name.length() - suffix.length());
        }
        return name.replace(' ', '_');
    }

    /**
     * Names the stack '<family>_impure_blood', with the family string used exactly as given.
     */
    private ItemStack impureBloodStack(String family) {
        ItemStack stack = new ItemStack(JLItems.IMPURE_BLOOD.get());
        stack.m_41714_(Component.m_237113_(family + "_impure_blood"));
        return stack;
    }

    /**
     * Indexes the helper's family array with a draw bounded by its length, falling back to the
     * first family when there is no level; randomMarineFamily does the same with the marine list.
     */
    private String randomLandFamily() {
        String[] families = SpeciesFamilyHelper.amberDinosaurFamilies();
        return families[f_58857_ != null ? f_58857_.f_46441_.m_188503_(families.length) : 0];
    }

    private String randomMarineFamily() {
        String[] families = SpeciesFamilyHelper.marineFamilies();
        return families[f_58857_ != null ? f_58857_.f_46441_.m_188503_(families.length) : 0];
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public ContainerData getData() {
        return data;
    }

    /**
     * Skips dropping when there is no level; otherwise wraps the three slot stacks in a
     * SimpleContainer for Containers.m_19002_.
     */
    public void dropContents() {
        if(f_58857_ == null) {
            return;
        }
        Containers.m_19002_(f_58857_, f_58858_, new SimpleContainer(
                itemHandler.getStackInSlot(INPUT_SLOT),
                itemHandler.getStackInSlot(TEST_TUBE_SLOT),
                itemHandler.getStackInSlot(OUTPUT_SLOT)
        ));
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.talsavio.amber_extractor");
    }

    /**
     * Hands the menu the live ContainerData, so it reads progress directly.
     */
    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new AmberExtractorMenu(containerId, inventory, this, this.data);
    }

    /**
     * Saves the inventory and progress under the keys that m_142466_ reads back.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        tag.m_128405_("Progress", this.progress);
    }

    /**
     * Restores through BlockEntityInventoryHelper, keeping three slots. A saved Progress out of
     * range, such as 80, loads as 50 and crafts on the next craftable tick.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        BlockEntityInventoryHelper.load(this.itemHandler, tag, "Inventory");
        this.progress = BlockEntityInventoryHelper.clamp(tag.m_128451_("Progress"), 0, MAX_PROGRESS);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        this.itemHandlerCap.invalidate();
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if(cap == ForgeCapabilities.ITEM_HANDLER) {
            return this.itemHandlerCap.cast();
        }
        return super.getCapability(cap, side);
    }

    /**
     * The 'main' controller loops the extractor animation from its state handler, and also
     * registers 'loop' as a triggerable animation, which tick fires by that name.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main", 0, state ->
                state.setAndContinue(RawAnimation.begin().thenLoop("animation.amber_extractor.loop")))
                .triggerableAnim("loop", RawAnimation.begin().thenLoop("animation.amber_extractor.loop")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
