/*
 * Block entity for a four-slot tank that grows a marine embryo into its spawn egg. Unless
 * level.m_5776_() is true, each tick swaps one f_42447_ in the water slot for a water unit, pulls
 * meat into the food counter up to 3, and then advances progress while canCraft holds. Once
 * progress reaches 400, one embryo plus 1 water and 3 food become one egg. The water, food and
 * progress fields are saved under their own keys, clamped on load and exposed to the menu through
 * data. The item handler is exposed through a capability created in onLoad.
 */
package net.talsavio.block.entity;

import net.talsavio.init.JLBlockEntities;
import net.talsavio.init.JLItems;
import net.talsavio.world.inventory.FetusTankMenu;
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
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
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

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FetusTankBlockEntity extends BlockEntity implements MenuProvider, GeoBlockEntity {
    public static final int WATER_SLOT = 0;
    public static final int MEAT_SLOT = 1;
    public static final int EMBRYO_SLOT = 2;
    public static final int OUTPUT_SLOT = 3;
    public static final int SLOT_COUNT = 4;
    /**
     * canCraft and craft use the literals 1 and 3, which equal MAX_WATER and MAX_FOOD. Each craft
     * therefore empties both counters, and changing a maximum here does not change the cost.
     */
    public static final int MAX_WATER = 1;
    public static final int MAX_FOOD = 3;
    /**
     * progress rises by one per tick that passes canCraft, so a craft takes 400 such ticks in a
     * row.
     */
    public static final int MAX_PROGRESS = 400;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final ItemStackHandler itemHandler = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // OUTPUT_SLOT falls to default, so insertItem cannot put anything there; craft fills
            // it with setStackInSlot.
            return switch (slot) {
                case WATER_SLOT -> stack.m_150930_(Items.f_42447_);
                case MEAT_SLOT -> isMeat(stack);
                case EMBRYO_SLOT -> isMarineEmbryo(stack);
                default -> false;
            };
        }
    };

    /**
     * Stays empty until onLoad runs, so getCapability returns an empty optional before then.
     */
    private LazyOptional<IItemHandler> itemHandlerCap = LazyOptional.empty();

    private int water;
    private int food;
    private int progress;
    /**
     * Even indices carry the live counters and odd indices the fixed maxima; m_8050_ writes only
     * indices 0, 2 and 4. The six entries reported by m_6499_ cover indices 0 to 5.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> water;
                case 1 -> MAX_WATER;
                case 2 -> food;
                case 3 -> MAX_FOOD;
                case 4 -> progress;
                case 5 -> MAX_PROGRESS;
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> water = value;
                case 2 -> food = value;
                case 4 -> progress = value;
                default -> { }
            }
        }

        @Override
        public int m_6499_() {
            return 6;
        }
    };

    public FetusTankBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.FETUS_TANK.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FetusTankBlockEntity blockEntity) {
        if (level.m_5776_()) {
            return;
        }

        // Snapshot of the counters, used so m_6596_ is called only when one of them changes; slot
        // changes already call it through onContentsChanged.
        int oldWater = blockEntity.water;
        int oldFood = blockEntity.food;
        int oldProgress = blockEntity.progress;

        // Filling runs before canCraft, so a tank that gets water, meat and an embryo together can
        // start progressing on that same tick.
        blockEntity.fillWater();
        blockEntity.fillFood();

        if (blockEntity.canCraft()) {
            blockEntity.progress++;
            if (blockEntity.progress >= MAX_PROGRESS) {
                blockEntity.craft();
                blockEntity.progress = 0;
            }
        } else {
            blockEntity.progress = 0;
        }

        if (blockEntity.water != oldWater || blockEntity.food != oldFood || blockEntity.progress != oldProgress) {
            blockEntity.m_6596_();
        }
    }

    private void fillWater() {
        // Does nothing while water is already at MAX_WATER, so a waiting f_42447_ stays in its
        // slot until a craft spends the unit.
        if (water >= MAX_WATER || !itemHandler.getStackInSlot(WATER_SLOT).m_150930_(Items.f_42447_)) {
            return;
        }
        itemHandler.extractItem(WATER_SLOT, 1, false);
        // The slot is then overwritten with one f_42446_.
        itemHandler.setStackInSlot(WATER_SLOT, new ItemStack(Items.f_42446_));
        water = MAX_WATER;
    }

    private void fillFood() {
        // Takes one meat per pass until food reaches MAX_FOOD or the slot stops holding meat. With
        // food 1 and 5 meat, it takes 2 and leaves 3.
        while (food < MAX_FOOD && isMeat(itemHandler.getStackInSlot(MEAT_SLOT))) {
            itemHandler.extractItem(MEAT_SLOT, 1, false);
            food++;
        }
    }

    private boolean canCraft() {
        ItemStack output = itemHandler.getStackInSlot(OUTPUT_SLOT);
        ItemStack expectedOutput = fetusOutputFor(itemHandler.getStackInSlot(EMBRYO_SLOT));
        // The output slot must be empty, or pass ItemStack.m_150942_ against the expected egg with
        // m_41613_ below m_41741_.
        return water >= 1
            && food >= 3
            && !expectedOutput.m_41619_()
            && (output.m_41619_()
                || (ItemStack.m_150942_(output, expectedOutput) && output.m_41613_() < output.m_41741_()));
    }

    private void craft() {
        // Checked again here because craft relies on the embryo, counters and output slot that
        // canCraft inspects.
        if (!canCraft()) {
            return;
        }
        // Computed before the embryo is extracted. After extraction the slot may be empty, and
        // fetusOutputFor would then return ItemStack.f_41583_.
        ItemStack crafted = fetusOutputFor(itemHandler.getStackInSlot(EMBRYO_SLOT));
        itemHandler.extractItem(EMBRYO_SLOT, 1, false);
        water -= 1;
        food -= 3;
        ItemStack output = itemHandler.getStackInSlot(OUTPUT_SLOT);
        if (output.m_41619_()) {
            itemHandler.setStackInSlot(OUTPUT_SLOT, crafted);
        } else {
            // The existing output stack is grown by m_41769_(1); tick still calls m_6596_ because
            // water and food have changed.
            output.m_41769_(1);
        }
    }

    public static boolean isMarineEmbryo(ItemStack stack) {
        // Must list the same embryos that fetusOutputFor maps; an embryo accepted here but
        // unmapped there would sit in the slot while canCraft stays false.
        return stack.m_150930_(JLItems.TYLOSAURUS_EMBRYO.get()) || stack.m_150930_(JLItems.ELASMOSAURUS_EMBRYO.get());
    }

    private static ItemStack fetusOutputFor(ItemStack embryo) {
        if (embryo.m_150930_(JLItems.TYLOSAURUS_EMBRYO.get())) {
            return new ItemStack(JLItems.TYLOSAURUS_SPAWN_EGG.get());
        }
        if (embryo.m_150930_(JLItems.ELASMOSAURUS_EMBRYO.get())) {
            return new ItemStack(JLItems.ELASMOSAURUS_SPAWN_EGG.get());
        }
        return ItemStack.f_41583_;
    }

    public static boolean isMeat(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        if (stack.m_150930_(JLItems.DINOSAUR_MEAT.get())) {
            return true;
        }
        // Items other than dinosaur meat count only when getFoodProperties(null) returns
        // properties whose m_38746_ is true; empty stacks were rejected above.
        FoodProperties food = stack.getFoodProperties(null);
        return food != null && food.m_38746_();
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
        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.talsavio.fetus_tank");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // The menu gets the same data object, so it reads the tank's live counters.
        return new FetusTankMenu(containerId, inventory, this, data);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // A new LazyOptional is built each time onLoad runs, replacing one that invalidateCaps has
        // ended.
        itemHandlerCap = LazyOptional.of(() -> itemHandler);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemHandlerCap.invalidate();
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandlerCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        tag.m_128405_("Water", water);
        tag.m_128405_("Food", food);
        tag.m_128405_("Progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        BlockEntityInventoryHelper.load(itemHandler, tag, "Inventory");
        // Counters are clamped into 0..max, so out-of-range tags cannot break the loops. A saved
        // Progress of 900 loads as 400, and the next tick that passes canCraft crafts at once.
        water = BlockEntityInventoryHelper.clamp(tag.m_128451_("Water"), 0, MAX_WATER);
        food = BlockEntityInventoryHelper.clamp(tag.m_128451_("Food"), 0, MAX_FOOD);
        progress = BlockEntityInventoryHelper.clamp(tag.m_128451_("Progress"), 0, MAX_PROGRESS);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public ResourceLocation getTextureResource() {
        return ResourceLocation.fromNamespaceAndPath("talsavio", "textures/block/fetus_tank.png");
    }
}
