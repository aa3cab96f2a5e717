/*
 * Static helpers shared by the lab machine tests. They build stacks, use an item on a block's top
 * face, place a machine and open its menu, and fetch the client copy of that menu. They also
 * shift-click stacks in from the player inventory, count inventory items, find drops, and copy a
 * block entity into another world through a save and load. Each helper acts on the TestWorld
 * passed in and its player.
 */
package net.talsavio.genetics;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.talsavio.TestWorld;

/** Steps shared by the lab machine tests: place, use, shift-click, reload. */
final class Lab {
    private Lab() {
    }

    static ItemStack stack(ItemLike item, int count) {
        return new ItemStack(item, count);
    }

    static ItemStack named(ItemLike item, String name) {
        // Applies m_41714_ with a Component made from name; the PCR tests use such names to pick
        // the sample's family and read results back through m_41786_.
        return new ItemStack(item).m_41714_(Component.m_237113_(name));
    }

    static InteractionResult useItemOn(TestWorld w, ItemStack stack, BlockPos target) {
        // Hits the top face of target with the stack in the main hand and returns whatever the
        // item's m_6225_ reports, without checking it.
        return stack.m_41720_().m_6225_(new UseOnContext(w.level, w.player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(Vec3.m_82512_(target), Direction.UP, target, false)));
    }

    static BlockPos place(TestWorld w, ItemLike block, int x, int z) {
        // The block item is used on the block at y 63, and floor.m_7494_() is returned as the
        // machine's position for later calls.
        BlockPos floor = new BlockPos(x, 63, z);
        useItemOn(w, new ItemStack(block), floor);
        return floor.m_7494_();
    }

    static InteractionResult use(TestWorld w, Player player, BlockPos pos) {
        return w.level.m_8055_(pos).use(w.level, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    static <M extends AbstractContainerMenu> M open(TestWorld w, BlockPos pos, Class<M> type) {
        // Fails the test unless using the block returns CONSUME and the player's open menu is of
        // the given type, which is then returned typed.
        assertEquals(InteractionResult.CONSUME, use(w, w.player, pos));
        return assertInstanceOf(type, w.player.containerMenu);
    }

    @SuppressWarnings("unchecked")
    static <M extends AbstractContainerMenu> M clientMenu() {
        // The cast is unchecked, so a wrong M fails only where the caller uses the result.
        return (M) Minecraft.m_91087_().f_91074_.containerMenu;
    }

    static void shiftIn(TestWorld w, AbstractContainerMenu menu, int machineSlots, ItemStack... stacks) {
        for (ItemStack s : stacks) {
            // Each stack goes into the first empty player slot from index 9 up. The helper then
            // shift-clicks the matching menu slot, machineSlots + slot - 9: with 4 machine slots
            // and slot 9 free, menu slot 4 is clicked. This relies on the menu listing machine
            // slots first and then the player inventory from its index 9. A rejected stack stays
            // in its slot, so the next stack takes the next free one.
            int slot = 9;
            while (!playerSlot(w, slot).m_41619_()) slot++;
            w.player.m_150109_().m_6836_(slot, s);
            menu.m_7648_(w.player, machineSlots + slot - 9);
        }
    }

    static ItemStack playerSlot(TestWorld w, int slot) {
        return w.player.m_150109_().m_8020_(slot);
    }

    static int countInInventory(TestWorld w, Item item) {
        int n = 0;
        // Counts only the stacks in the inventory's f_35974_ list.
        for (ItemStack s : w.player.m_150109_().f_35974_) if (s.m_150930_(item)) n += s.m_41613_();
        return n;
    }

    static List<ItemEntity> dropsAt(TestWorld w, BlockPos pos) {
        // Collects item entities in the box of pos passed through m_82400_(1), which catches what
        // breaking a block at pos leaves behind.
        return w.level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(1), e -> true);
    }

    @SuppressWarnings("unchecked")
    static <T extends BlockEntity> T reload(TestWorld into, T be, BlockPos pos) {
        // Saves be with full metadata and places the same block state at pos in the target level.
        // It then builds a new block entity from that tag with loadStatic and installs it, so the
        // result is a separate entity carrying be's saved slots and progress.
        CompoundTag tag = be.saveWithFullMetadata();
        into.level.m_46597_(pos, be.m_58900_());
        BlockEntity loaded = BlockEntity.loadStatic(pos, be.m_58900_(), tag);
        into.level.setBlockEntity(loaded);
        return (T) loaded;
    }
}
