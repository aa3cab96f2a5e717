/*
 * Calls an item's m_6225_ directly with a UseOnContext for one block face, after writing the stack
 * into index 0 of the player's f_35974_. place targets the UP face of pos.m_7495_(), and the tests
 * then expect the new block at pos itself.
 */
package net.talsavio.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.talsavio.TestWorld;

/** The test player's hand: holds a stack and uses it on a block face, as a right click does. */
final class Hands {
    private Hands() {}

    static InteractionResult useOn(TestWorld world, ItemStack stack, BlockPos pos, Direction face) {
        world.player.m_150109_().f_35974_.set(0, stack);
        // No block's own use code runs first, and the hit point is Vec3.m_82512_(pos) with the
        // inside flag false.
        return stack.m_41720_().m_6225_(new UseOnContext(world.level, world.player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(Vec3.m_82512_(pos), face, pos, false)));
    }

    static InteractionResult place(TestWorld world, ItemStack stack, BlockPos pos) {
        return useOn(world, stack, pos.m_7495_(), Direction.UP);
    }
}
