/*
 * Runs a six-slot processing block in which five input slots each accept one specific JLItems
 * ingredient and slot 5 receives a named FULL_PIPET stack. The static tick method does nothing
 * when level.m_5776_() is true; otherwise it advances progress while canCraft holds, and after
 * MAX_PROGRESS ticks craftItem takes one of each input and fills or grows the output.
 * expectedOutput builds the result's name from the impure blood stack's name through
 * familyNameFromSample. progress reaches UltraCentrifugeMenu through the data object, and the
 * running flag drives the start, loop and end animations of the GeckoLib "main" controller.
 */
package net.talsavio.block.entity;

import java.util.Locale;

import net.talsavio.init.JLBlockEntities;
import net.talsavio.init.JLItems;
import net.talsavio.item.custom.DnaSampleItem;
import net.talsavio.world.inventory.UltraCentrifugeMenu;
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
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class UltraCentrifugeBlockEntity extends BlockEntity implements MenuProvider, GeoBlockEntity {

    /**
     * Slot indices used by isItemValid, canCraft, craftItem and dropContents; the handler is built
     * with 6 slots, so the valid indices are 0 to 5 and OUTPUT_SLOT is the last.
     */
    public static final int FENOL_SLOT = 0;
    public static final int PEPTIDASE_SLOT = 1;
    public static final int EMPTY_PIPET_SLOT = 2;
    public static final int IMPURE_BLOOD_SLOT = 3;
    public static final int CESIUM_CHLORIDE_SLOT = 4;
    public static final int OUTPUT_SLOT = 5;

    /**
     * Ticks of uninterrupted crafting per output: starting from 0, the 200th successful tick
     * reaches 200 and calls craftItem. The menu reads it as data index 1, and loading uses it as
     * the upper bound for Progress.
     */
    private static final int MAX_PROGRESS = 200;

    /**
     * Every content change, including craftItem's extract and set calls, is forwarded to m_6596_.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(6) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        // Each input slot accepts only stacks for which m_150930_ holds against its JLItems entry.
        // OUTPUT_SLOT falls to default and rejects every stack, so results cannot be inserted past
        // this check. craftItem fills the output with setStackInSlot, which this check does not
        // govern.
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return switch (slot) {
                case FENOL_SLOT -> stack.m_150930_(JLItems.FENOL.get());
                case PEPTIDASE_SLOT -> stack.m_150930_(JLItems.PEPTIDASA_ENZIME.get());
                case EMPTY_PIPET_SLOT -> stack.m_150930_(JLItems.EMPTY_PIPET.get());
                case IMPURE_BLOOD_SLOT -> stack.m_150930_(JLItems.IMPURE_BLOOD.get());
                case CESIUM_CHLORIDE_SLOT -> stack.m_150930_(JLItems.CESIUM_CHLORIDE.get());
                default -> false;
            };
        }
    };

    /**
     * One LazyOptional wraps the same handler for every side, and getCapability reuses it until
     * invalidateCaps invalidates it.
     */
    private final LazyOptional<IItemHandler> itemHandlerCap = LazyOptional.of(() -> itemHandler);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Ticks completed toward the current output, kept within 0 to MAX_PROGRESS by tick; it is
     * reset to 0 whenever canCraft fails or an item is made.
     */
    private int progress;
    /**
     * Whether canCraft held on the latest processed tick. tick compares it with its previous value
     * so each animation fires once per change, and the controller predicate in registerControllers
     * reads it.
     */
    private boolean running;

    /**
     * Exposes two values to UltraCentrifugeMenu: index 0 reads and writes progress, index 1 reads
     * MAX_PROGRESS, and any other index reads 0. Writes to any index other than 0 are ignored, so
     * MAX_PROGRESS cannot be changed through this object.
     */
    protected final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> MAX_PROGRESS;
                default -> 0;
            };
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

    public UltraCentrifugeBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.ULTRA_CENTRIFUGE.get(), pos, state);
    }

    /**
     * Takes snapshots of progress and running first, so m_6596_ and m_7260_ below are called only
     * when something actually changed during this tick.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, UltraCentrifugeBlockEntity blockEntity) {
        if (level.m_5776_()) {
            return;
        }

        int oldProgress = blockEntity.progress;
        boolean oldRunning = blockEntity.running;

        // The start animation fires only on the switch from idle to running, so a continuous run
        // triggers it once, not every tick.
        if (blockEntity.canCraft()) {
            if (!blockEntity.running) {
                blockEntity.running = true;
                blockEntity.triggerAnim("main", "start");
            }

            // Example: progress 199 becomes 200 here, craftItem runs and progress goes back to 0,
            // so the next output needs another 200 ticks while the inputs last.
            blockEntity.progress++;
            if (blockEntity.progress >= MAX_PROGRESS) {
                blockEntity.craftItem();
                blockEntity.progress = 0;
            }
        } else {
            // Any failed condition, such as a missing ingredient, blood that yields no expected
            // output, or a full or mismatched output, drops all progress at once instead of
            // pausing it. The end animation fires only on the switch from running to idle.
            blockEntity.progress = 0;
            if (blockEntity.running) {
                blockEntity.running = false;
                blockEntity.triggerAnim("main", "end");
            }
        }

        if (blockEntity.progress != oldProgress || blockEntity.running != oldRunning) {
            blockEntity.m_6596_();
        }

        // m_7260_ is called only when running flips, not on each progress step.
        if (blockEntity.running != oldRunning) {
            level.m_7260_(pos, state, state, 2);
        }
    }

    /**
     * True only when every input slot holds its exact ingredient, expectedOutput is non-empty, and
     * the output slot is either empty or passes ItemStack.m_150942_ against the expected stack
     * with a count below its m_41741_. Because expectedOutput is called here, each check builds a
     * new candidate stack with a freshly drawn percentage.
     */
    private boolean canCraft() {
        ItemStack output = itemHandler.getStackInSlot(OUTPUT_SLOT);
        ItemStack expected = expectedOutput();

        return itemHandler.getStackInSlot(FENOL_SLOT).m_150930_(JLItems.FENOL.get())
                && itemHandler.getStackInSlot(PEPTIDASE_SLOT).m_150930_(JLItems.PEPTIDASA_ENZIME.get())
                && itemHandler.getStackInSlot(EMPTY_PIPET_SLOT).m_150930_(JLItems.EMPTY_PIPET.get())
                && itemHandler.getStackInSlot(IMPURE_BLOOD_SLOT).m_150930_(JLItems.IMPURE_BLOOD.get())
                && itemHandler.getStackInSlot(CESIUM_CHLORIDE_SLOT).m_150930_(JLItems.CESIUM_CHLORIDE.get())
                && !expected.m_41619_()
                && (output.m_41619_() || (ItemStack.m_150942_(output, expected)
                && output.m_41613_() < output.m_41741_()));
    }

    /**
     * Checks canCraft again so that a call on stale state does nothing, then takes one item from
     * each of the five input slots. An empty output slot receives the crafted stack; otherwise
     * m_41769_(1) is applied to the existing stack and crafted is not placed.
     */
    private void craftItem() {
        if (!canCraft()) {
            return;
        }

        // Built before extraction because expectedOutput reads the impure blood slot, which is
        // empty once its last item has been taken.
        ItemStack crafted = expectedOutput();

        itemHandler.extractItem(FENOL_SLOT, 1, false);
        itemHandler.extractItem(PEPTIDASE_SLOT, 1, false);
        itemHandler.extractItem(EMPTY_PIPET_SLOT, 1, false);
        itemHandler.extractItem(IMPURE_BLOOD_SLOT, 1, false);
        itemHandler.extractItem(CESIUM_CHLORIDE_SLOT, 1, false);

        ItemStack output = itemHandler.getStackInSlot(OUTPUT_SLOT);
        if (output.m_41619_()) {
            itemHandler.setStackInSlot(OUTPUT_SLOT, crafted);
        } else {
            output.m_41769_(1);
        }
    }

    /**
     * Returns an empty stack unless the impure blood slot holds IMPURE_BLOOD, m_41788_ holds for
     * that stack, and its name yields a non-blank family. Otherwise it returns a FULL_PIPET named
     * family plus " full pipet", with a percentage from 50 to 90 stored through
     * DnaSampleItem.setDnaPercentage. Example: blood named "Raptor_Impure Blood" gives the output
     * name "raptor full pipet".
     */
    private ItemStack expectedOutput() {
        ItemStack impureBlood = itemHandler.getStackInSlot(IMPURE_BLOOD_SLOT);
        if (!impureBlood.m_150930_(JLItems.IMPURE_BLOOD.get())) {
            return ItemStack.f_41583_;
        }

        String family = familyNameFromSample(impureBlood.m_41786_().getString(), "impure blood");
        if (!impureBlood.m_41788_() || family.isBlank()) {
            return ItemStack.f_41583_;
        }

        ItemStack crafted = new ItemStack(JLItems.FULL_PIPET.get());
        crafted.m_41714_(Component.m_237113_(family + " full pipet"));
        DnaSampleItem.setDnaPercentage(crafted, randomPercentage(50, 90), 0x55FF55);
        return crafted;
    }

    /**
     * Returns minInclusive plus f_58857_.f_46441_.m_188503_ of the span size; for 50 and 90 that
     * argument is 90 - 50 + 1 = 41. When f_58857_ is null the result is exactly minInclusive,
     * which is 50 here.
     */
    private int randomPercentage(int minInclusive, int maxInclusive) {
        return minInclusive + (f_58857_ != null ? f_58857_.f_46441_.m_188503_(maxInclusive - minInclusive + 1) : 0);
    }

    /**
     * Trace for "  Raptor_Impure Blood " with suffix "impure blood": trimming and lower-casing
     * give "raptor_impure blood", and replacing underscores gives "raptor impure blood" (19
     * chars). Cutting 12 + 1 chars then leaves "raptor". A null name, or a name equal to the
     * suffix, yields "". A name without the suffix comes back whole after this normalising.
     */
    private static String familyNameFromSample(String raw, String suffix) {
        if (raw == null) {
            return "";
        }

        String normalized = raw.trim().toLowerCase(Locale.ROOT).replace('_', ' ');
        if (normalized.equals(suffix)) return "";
        // The leading space in the match means "xyzimpure blood" keeps its full text; the extra 1
        // in the cut removes that space.
        if (normalized.endsWith(" " + suffix)) {
            normalized = normalized.substring(0, normalized.length() - suffix.length() - 1);
        }

        return normalized.trim();
    }

    /**
     * Returns the handler field itself, not a copy.
     */
    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("block.talsavio.ultra_centrifuge");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new UltraCentrifugeMenu(containerId, inventory, this, data);
    }

    /**
     * Does nothing when f_58857_ is null. Otherwise it wraps all six slot stacks, the output
     * included, in a SimpleContainer and passes them to Containers.m_19002_ at f_58858_.
     */
    public void dropContents() {
        if (f_58857_ == null) {
            return;
        }

        Containers.m_19002_(f_58857_, f_58858_, new SimpleContainer(
                itemHandler.getStackInSlot(FENOL_SLOT),
                itemHandler.getStackInSlot(PEPTIDASE_SLOT),
                itemHandler.getStackInSlot(EMPTY_PIPET_SLOT),
                itemHandler.getStackInSlot(IMPURE_BLOOD_SLOT),
                itemHandler.getStackInSlot(CESIUM_CHLORIDE_SLOT),
                itemHandler.getStackInSlot(OUTPUT_SLOT)
        ));
    }

    /**
     * Saves the handler under "Inventory", progress under "Progress" and running under "Running".
     * m_142466_ reads the same three keys, so renaming one key means changing both methods.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        tag.m_128405_("Progress", progress);
        tag.m_128379_("Running", running);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        BlockEntityInventoryHelper.load(itemHandler, tag, "Inventory");
        // The stored progress passes through BlockEntityInventoryHelper.clamp with bounds 0 and
        // MAX_PROGRESS before use.
        progress = BlockEntityInventoryHelper.clamp(tag.m_128451_("Progress"), 0, MAX_PROGRESS);
        running = tag.m_128471_("Running");
    }

    @Override
    public void invalidateCaps() {
        // Invalidates the item handler capability along with the inherited ones, so holders of
        // itemHandlerCap stop reaching this handler.
        super.invalidateCaps();
        itemHandlerCap.invalidate();
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Serves the handler for ITEM_HANDLER regardless of side; every other capability request
        // goes to the superclass.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandlerCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The "main" controller loops "loop" while running is true and stops otherwise. tick
        // triggers "start" (loop_start, then loop) and "end" (loop_end, held) on this controller
        // by name, so the controller and animation names here must match the strings used in tick.
        controllers.add(new AnimationController<>(this, "main", 0, state -> {
            if (running) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("loop"));
            }
            return PlayState.STOP;
        }).triggerableAnim("start", RawAnimation.begin().thenPlay("loop_start").thenLoop("loop"))
                .triggerableAnim("end", RawAnimation.begin().thenPlayAndHold("loop_end")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
