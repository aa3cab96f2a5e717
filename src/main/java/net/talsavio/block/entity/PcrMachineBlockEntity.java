/*
 * Runs a timed machine that turns a named full pipet or full syringe, plus polymerase enzyme, into
 * a named complete DNA item. The items live in a three-slot ItemStackHandler shared by three
 * users: the menu (through PCRMachineMenu and the ContainerData view of progress), other blocks
 * (through the item-handler capability, available only after onLoad) and the static tick. Each
 * tick canCraft decides whether progress advances; when progress reaches maxProgress, craftItem
 * consumes the inputs and the counter restarts. The sample's name decides the DNA family, and its
 * stored percentage decides how much polymerase is used.
 */
package net.talsavio.block.entity;

import java.util.Locale;

import net.talsavio.entity.util.SpeciesFamilyHelper;
import net.talsavio.init.JLBlockEntities;
import net.talsavio.init.JLItems;
import net.talsavio.item.custom.DnaSampleItem;
import net.talsavio.world.inventory.PCRMachineMenu;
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

public class PcrMachineBlockEntity extends BlockEntity implements MenuProvider {

    public static final int POLYMERASE_SLOT = 0;
    public static final int FULL_PIPET_SLOT = 1;
    public static final int OUTPUT_SLOT = 2;

    /**
     * Slot 0 accepts only polymerase and slot 1 only full pipets or syringes. OUTPUT_SLOT and any
     * other index accept nothing, so validated inserts never reach the output. onContentsChanged
     * calls m_6596_.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return switch (slot) {
                case POLYMERASE_SLOT -> stack.m_150930_(JLItems.POLYMERASE_ENZYME.get());
                case FULL_PIPET_SLOT -> stack.m_150930_(JLItems.FULL_PIPET.get()) || stack.m_150930_(JLItems.FULL_SYRINGE.get());
                default -> false;
            };
        }
    };

    /**
     * Stays empty until onLoad, so an item-handler capability request made earlier receives an
     * empty optional.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    private final ContainerData data;
    private int progress = 0;
    /**
     * The save method does not write this field, so after loading it is 60 unless the menu changed
     * it through data.
     */
    private int maxProgress = 60;

    public PcrMachineBlockEntity(BlockPos pos, BlockState state) {
        super(JLBlockEntities.PCR_MACHINE.get(), pos, state);
        // Exposes two ints to the menu. Index 0 reads and writes progress, and every other index
        // reads and writes maxProgress; m_6499_ reports the count of 2.
        this.data = new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return index == 0 ? PcrMachineBlockEntity.this.progress : PcrMachineBlockEntity.this.maxProgress;
            }

            @Override
            public void m_8050_(int index, int value) {
                if (index == 0) {
                    PcrMachineBlockEntity.this.progress = value;
                } else {
                    PcrMachineBlockEntity.this.maxProgress = value;
                }
            }

            @Override
            public int m_6499_() {
                return 2;
            }
        };
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.talsavio.pcr_machine");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new PCRMachineMenu(id, inventory, this, data);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return lazyItemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128405_("pcr.progress", progress);
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        BlockEntityInventoryHelper.load(itemHandler, tag, "inventory");
        // The stored progress is passed through clamp with bounds 0 and maxProgress, so a saved
        // value above the current maxProgress cannot start past the finish.
        progress = BlockEntityInventoryHelper.clamp(tag.m_128451_("pcr.progress"), 0, maxProgress);
    }

    /**
     * Copies each handler slot into a SimpleContainer of the same size and hands it to
     * Containers.m_19002_ with this entity's level and position.
     */
    public void drops() {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    /**
     * Nothing happens when level.m_5776_() is true. Progress rises by one per tick while canCraft
     * holds and drops to 0 the moment it fails, so removing an input loses a partial run. With
     * maxProgress 60, the 60th consecutive valid tick crafts and resets progress to 0. m_6596_ is
     * called only when the value changed, which skips idle ticks.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, PcrMachineBlockEntity blockEntity) {
        if (level.m_5776_()) {
            return;
        }

        int oldProgress = blockEntity.progress;
        if (blockEntity.canCraft()) {
            blockEntity.progress++;
            if (blockEntity.progress >= blockEntity.maxProgress) {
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

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    /**
     * All conditions must hold. The polymerase slot must hold at least requiredPolymerase(sample)
     * enzymes, and the sample slot must hold a full pipet or syringe. expectedOutput must not be
     * rejected by m_41619_. The output slot must either pass m_41619_ or match the expected stack
     * under m_150942_ with its count below m_41741_.
     */
    private boolean canCraft() {
        ItemStack output = itemHandler.getStackInSlot(OUTPUT_SLOT);
        ItemStack expected = expectedOutput();
        ItemStack polymerase = itemHandler.getStackInSlot(POLYMERASE_SLOT);
        ItemStack sample = itemHandler.getStackInSlot(FULL_PIPET_SLOT);

        return polymerase.m_150930_(JLItems.POLYMERASE_ENZYME.get())
                && polymerase.m_41613_() >= requiredPolymerase(sample)
                && (sample.m_150930_(JLItems.FULL_PIPET.get()) || sample.m_150930_(JLItems.FULL_SYRINGE.get()))
                && !expected.m_41619_()
                && (output.m_41619_() || ItemStack.m_150942_(output, expected) && output.m_41613_() < output.m_41741_());
    }

    /**
     * Both the polymerase amount and the result read slot 1, so the sample must still be in its
     * slot while they are worked out. Extracting a single sample first would make
     * requiredPolymerase return 0 and expectedOutput fail.
     */
    private void craftItem() {
        if (!canCraft()) {
            return;
        }

        ItemStack output = itemHandler.getStackInSlot(OUTPUT_SLOT);
        ItemStack completeDna = expectedOutput();
        itemHandler.extractItem(POLYMERASE_SLOT, requiredPolymerase(itemHandler.getStackInSlot(FULL_PIPET_SLOT)), false);
        itemHandler.extractItem(FULL_PIPET_SLOT, 1, false);

        // canCraft has already checked that an occupied output matches the result, so only its
        // count grows by one.
        if (output.m_41619_()) {
            itemHandler.setStackInSlot(OUTPUT_SLOT, completeDna);
        } else {
            output.m_41769_(1);
        }
    }

    /**
     * Returns ItemStack.f_41583_ for a non-sample, or for a family that is blank or not known to
     * SpeciesFamilyHelper. Otherwise the id is named back with spaces: horseshoe_crab gives a
     * COMPLETE_DNA stack titled "horseshoe crab complete dna".
     */
    private ItemStack expectedOutput() {
        ItemStack sample = itemHandler.getStackInSlot(FULL_PIPET_SLOT);
        if (!sample.m_150930_(JLItems.FULL_PIPET.get()) && !sample.m_150930_(JLItems.FULL_SYRINGE.get())) {
            return ItemStack.f_41583_;
        }
        String dnaId = dnaIdFromSample(sample);
        dnaId = normalizeDnaId(dnaId);
        if (dnaId.isBlank() || !SpeciesFamilyHelper.isKnownFamily(dnaId)) {
            return ItemStack.f_41583_;
        }

        ItemStack completeDna = new ItemStack(JLItems.COMPLETE_DNA.get());
        completeDna.m_41714_(Component.m_237113_(displayName(dnaId) + " complete dna"));
        return completeDna;
    }

    /**
     * Lower-cases the name, turns underscores into spaces, cuts the suffix if present and rejoins
     * the words with underscores. For example, "Horseshoe_Crab Full Pipet" with suffix "full
     * pipet" becomes "horseshoe crab full pipet", then "horseshoe crab ", then "horseshoe_crab". A
     * null name gives an empty id, and a name without the suffix keeps all its words.
     */
    private static String dnaIdFromName(String raw, String suffix) {
        if (raw == null) {
            return "";
        }
        String normalized = raw.trim().toLowerCase(Locale.ROOT).replace('_', ' ');
        String normalizedSuffix = suffix.replace('_', ' ').trim();
        if (normalized.endsWith(normalizedSuffix)) {
            normalized = normalized.substring(0, normalized.length() - normalizedSuffix.length());
        }
        return normalized.trim().replace(' ', '_');
    }

    /**
     * An unnamed stack gives an empty id, which expectedOutput rejects. The suffix that gets cut
     * depends on whether the stack is a syringe or a pipet.
     */
    private static String dnaIdFromSample(ItemStack stack) {
        if (!stack.m_41788_()) {
            return "";
        }
        String suffix = stack.m_150930_(JLItems.FULL_SYRINGE.get()) ? "full syringe" : "full pipet";
        return dnaIdFromName(stack.m_41786_().getString(), suffix);
    }

    /**
     * Maps the family from SpeciesFamilyHelper.familyFromName onto one id per alias group, so
     * "rex" resolves to "tyrannosaur" and "triceratops" to "ceratopsid". Unlisted families pass
     * through unchanged.
     */
    private static String normalizeDnaId(String dnaId) {
        String family = SpeciesFamilyHelper.familyFromName(dnaId);
        return switch (family) {
            case "rex", "tyrannosaurus", "tyrannosaurusrex" -> "tyrannosaur";
            case "trike", "triceratops" -> "ceratopsid";
            case "horseshoe", "horseshoe_crab_fossil" -> "horseshoe_crab";
            default -> family;
        };
    }

    private static String displayName(String dnaId) {
        return dnaId.replace('_', ' ');
    }

    /**
     * Each missing 25 percent costs one enzyme, rounded up, with a floor of 1. For example, 50
     * gives ceil(2.0) = 2, 90 gives ceil(0.4) = 1, 10 gives ceil(3.6) = 4, and 100 or more gives 0
     * or less, which is raised to 1. A non-sample needs 0. With the defaults, a pipet reading 0 or
     * less needs 2 and a syringe needs 3.
     */
    private static int requiredPolymerase(ItemStack sample) {
        if (!sample.m_150930_(JLItems.FULL_PIPET.get()) && !sample.m_150930_(JLItems.FULL_SYRINGE.get())) {
            return 0;
        }
        int percentage = DnaSampleItem.getDnaPercentage(sample);
        // Samples without a stored percentage fall back to a default per container type
        if (percentage <= 0) {
            percentage = sample.m_150930_(JLItems.FULL_PIPET.get()) ? 50 : 25;
        }
        return Math.max(1, (int) Math.ceil((100 - percentage) / 25.0D));
    }
}
