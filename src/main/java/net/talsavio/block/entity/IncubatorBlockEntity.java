/*
 * Hatches fertilized eggs in place. Each of the five slots is its own row, and a slot whose item
 * SpeciesConversionHelper maps to a hatched egg counts up to MAX_PROGRESS. Its contents are then
 * replaced by that hatched egg. The static tick method drives all rows, the ContainerData exposes
 * the per-row counters to IncubatorMenu, and the capability is created in onLoad and ended in
 * invalidateCaps. A separate open flag, flipped by toggleOpen, picks the lid animation of the
 * GeckoLib controller and is saved and sent to clients with the rest of the data.
 */
package net.talsavio.block.entity;

import net.talsavio.entity.util.SpeciesConversionHelper;
import net.talsavio.init.JLBlockEntities;
import net.talsavio.world.inventory.IncubatorMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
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

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class IncubatorBlockEntity extends BlockEntity implements MenuProvider, GeoBlockEntity {
    public static final int INPUT_SLOT_START = 0;
    /**
     * Input and total slot counts are equal, so every slot is an input and no slot is reserved for
     * output; outputSlot(row) returns the same slot as inputSlot(row).
     */
    public static final int INPUT_SLOT_COUNT = 5;
    public static final int SLOT_COUNT = 5;
    /**
     * At one step per tick, an egg hatches after 400 consecutive ticks in its slot.
     */
    public static final int MAX_PROGRESS = 400;

    private final ItemStackHandler itemHandler = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            if (isInputSlot(slot)) {
                // This is the same lookup canCraft uses, so anything that can be inserted can also
                // progress.
                return SpeciesConversionHelper.hatchedEggForFertilizedEgg(stack) != null;
            }
            return false;
        }
    };

    /**
     * Stays empty until onLoad, so getCapability hands out an empty optional before then.
     */
    private LazyOptional<IItemHandler> itemHandlerCap = LazyOptional.empty();
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Lid state. It drives both the looping animation chosen in registerControllers and the Open
     * tag.
     */
    private boolean open;
    private final int[] progress = new int[SLOT_COUNT];
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            // Indices 0–4 read the live counters. Any other index, including index 5 within the
            // count of six, reads MAX_PROGRESS.
            return index >= 0 && index < SLOT_COUNT ? progress[index] : MAX_PROGRESS;
        }

        @Override
        public void m_8050_(int index, int value) {
            // Writes outside 0–4 are ignored.
            if (index >= 0 && index < SLOT_COUNT) {
                progress[index] = value;
            }
        }

        @Override
        public int m_6499_() {
            return SLOT_COUNT + 1;
        }
    };

    public IncubatorBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.INCUBATOR.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, IncubatorBlockEntity blockEntity) {
        if (level.m_5776_()) return;

        // Rows are independent. A row whose slot no longer maps to a hatched egg resets to 0, so
        // swapping an egg out discards its progress.
        for (int row = 0; row < SLOT_COUNT; row++) {
            if (blockEntity.canCraft(row)) {
                blockEntity.progress[row]++;
                if (blockEntity.progress[row] >= MAX_PROGRESS) {
                    blockEntity.craft(row);
                    blockEntity.progress[row] = 0;
                }
            } else {
                blockEntity.progress[row] = 0;
            }
        }
        blockEntity.m_6596_();
    }

    /**
     * Only the slot's item matters; there is no separate output slot or stack limit to check.
     */
    private boolean canCraft(int row) {
        Item outputItem = SpeciesConversionHelper.hatchedEggForFertilizedEgg(itemHandler.getStackInSlot(inputSlot(row)));
        if (outputItem == null) {
            return false;
        }
        return true;
    }

    // The hatched egg replaces the fertilized egg in the same slot.
    private void craft(int row) {
        Item outputItem = SpeciesConversionHelper.hatchedEggForFertilizedEgg(itemHandler.getStackInSlot(inputSlot(row)));
        // outputItem is read before the recheck, and either guard stops a row whose slot no longer
        // maps to a hatched egg.
        if (!canCraft(row) || outputItem == null) {
            return;
        }

        itemHandler.setStackInSlot(inputSlot(row), new ItemStack(outputItem));
    }

    public void toggleOpen() {
        // Flipping the flag, triggering the named animation on the main controller and calling
        // m_7260_ with flag value 3 happen together. The m_7260_ call is skipped when f_58857_ is
        // null.
        open = !open;
        triggerAnim("main", open ? "open" : "close");
        m_6596_();
        if (f_58857_ != null) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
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
        return Component.m_237115_("block.talsavio.incubator");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // Passes the same data instance whose progress array the tick loop updates.
        return new IncubatorMenu(containerId, inventory, this, data);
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
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandlerCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Open", open);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        // The whole counter array is stored under one Progress key.
        tag.m_128385_("Progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        open = tag.m_128471_("Open");
        BlockEntityInventoryHelper.load(itemHandler, tag, "Inventory");

        int[] savedProgress = tag.m_128465_("Progress");
        // An array of exactly five entries loads row by row, each clamped to 0–MAX_PROGRESS.
        // Otherwise, an existing Progress entry read through m_128451_ fills row 0 only, and the
        // other rows keep their current values.
        if (savedProgress.length == SLOT_COUNT) {
            for (int i = 0; i < SLOT_COUNT; i++) {
                progress[i] = BlockEntityInventoryHelper.clamp(savedProgress[i], 0, MAX_PROGRESS);
            }
        } else if (tag.m_128441_("Progress")) {
            progress[0] = BlockEntityInventoryHelper.clamp(tag.m_128451_("Progress"), 0, MAX_PROGRESS);
        }
    }

    // The open flag also travels with the chunk data and the block update, so clients hold the
    // same lid as the server.
    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length is 0. The looping state follows open, while the triggerable open and
        // close entries are the ones toggleOpen fires by name.
        controllers.add(new AnimationController<>(this, "main", 0, state -> state.setAndContinue(RawAnimation.begin().thenPlayAndHold(open ? "animation.incubator.open" : "animation.incubator.close")))
                .triggerableAnim("open", RawAnimation.begin().thenPlayAndHold("animation.incubator.open"))
                .triggerableAnim("close", RawAnimation.begin().thenPlayAndHold("animation.incubator.close")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public static boolean isInputSlot(int slot) {
        // True for slots 0–4, which with INPUT_SLOT_START 0 and INPUT_SLOT_COUNT 5 covers all
        // SLOT_COUNT slots.
        return slot >= INPUT_SLOT_START && slot < INPUT_SLOT_START + INPUT_SLOT_COUNT;
    }

    public static boolean isOutputSlot(int slot) {
        // Returns false for every slot, matching a layout in which each slot is an input.
        return false;
    }

    public static int inputSlot(int row) {
        return INPUT_SLOT_START + row;
    }

    public static int outputSlot(int row) {
        return inputSlot(row);
    }
}
