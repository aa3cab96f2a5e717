/*
 * Shared fixture for the lab machine tests. Each instance owns a fresh TestWorld and a fixed
 * position where a machine is placed by using its block item on the block below. The machine's
 * menu is opened with a simulated use on the block, and stacks are fed in through the menu's own
 * shift-click handling. Call place before open, because open uses the block found at pos.
 */
package net.talsavio.lab;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.talsavio.TestWorld;

/** Shared moves for the lab machine tests: place a block as the player, open it, shift-click stacks in. */
final class Lab {
    final TestWorld world = new TestWorld();
    final BlockPos pos = new BlockPos(0, 64, 2);

    <T> T place(Block block, Class<T> type) {
        // Using the item on the top face of the block below pos makes the placement land exactly
        // at pos.
        BlockPos floor = pos.m_7495_();
        UseOnContext ctx = new UseOnContext(world.level, world.player, InteractionHand.MAIN_HAND, new ItemStack(block),
                new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false));
        // Placement must report CONSUME and leave exactly this block at pos. Otherwise the test
        // fails here, with a clear message, rather than at the cast below.
        assertEquals(InteractionResult.CONSUME, ctx.m_43722_().m_41720_().m_6225_(ctx));
        assertSame(block, world.level.m_8055_(pos).m_60734_());
        // The cast throws ClassCastException if the block entity at pos has a different type.
        return type.cast(world.level.m_7702_(pos));
    }

    <M extends AbstractContainerMenu> M open(Class<M> type) {
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        // Opening must report CONSUME. The menu the player then has open is cast to the requested
        // type.
        assertEquals(InteractionResult.CONSUME, world.level.m_8055_(pos).use(world.level, world.player, InteractionHand.MAIN_HAND, hit));
        return type.cast(world.player.containerMenu);
    }

    ItemStack shiftIn(AbstractContainerMenu menu, ItemStack stack) {
        // The stack goes into player inventory slot 0. Every menu slot backed by that inventory
        // slot is then shift-clicked, so the move follows the menu's own quick-move rules.
        world.player.m_150109_().m_6836_(0, stack);
        for (int i = 0; i < menu.f_38839_.size(); i++) {
            Slot slot = menu.f_38839_.get(i);
            if (slot.container == world.player.m_150109_() && slot.getContainerSlot() == 0) menu.m_7648_(world.player, i);
        }
        // What is left in slot 0 is returned and the slot is cleared. An empty result only means
        // the stack left that slot; it may have gone elsewhere in the player inventory.
        ItemStack left = world.player.m_150109_().m_8020_(0);
        world.player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        return left;
    }

    ItemStack named(net.minecraft.world.level.ItemLike item, int count, String name) {
        ItemStack stack = new ItemStack(item, count);
        // Gives the stack a literal custom name, the form in which the machines take and produce
        // species names in these tests.
        stack.m_41714_(net.minecraft.network.chat.Component.m_237113_(name));
        return stack;
    }

    java.util.List<ItemEntity> drops() {
        // Collects every item entity within 2 blocks of pos, used to count the stacks spilled
        // after removing a block.
        return world.level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(2), e -> true);
    }
}
