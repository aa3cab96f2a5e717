/*
 * Places its block only by aiming at a fluid surface. A click on a block is refused with PASS. The
 * m_7203_ override casts a ray that stops at fluid sources, checks the fluid there against
 * FluidTags.f_13131_ and m_76170_, and builds a placement context for waterPos.m_7494_(), as
 * though that cell's top face had been clicked. Placement then runs through BlockItem's m_40576_
 * with that context.
 */
package net.talsavio.item.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FloatOnWaterBlockItem extends BlockItem {
    public FloatOnWaterBlockItem(Block block, Properties properties) {
        super(block, properties);
    }
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // PASS turns off placement by clicking a block, so only the path in m_7203_ can place this
        // item.
        return InteractionResult.PASS;
    }
    //UNIQUE item right click behaviour logic - only allows this placement on water
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // SOURCE_ONLY makes the ray stop at fluid source blocks, so aiming at the surface targets
        // the fluid itself rather than the block beneath it.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (hit.m_6662_() != HitResult.Type.BLOCK) return InteractionResultHolder.m_19098_(stack);
        BlockPos waterPos = hit.m_82425_();
        // Both fluid checks must pass for the targeted cell; otherwise the stack is returned
        // through m_19098_ as on a miss.
        if (!level.m_6425_(waterPos).m_205070_(FluidTags.f_13131_)
                || !level.m_6425_(waterPos).m_76170_()) {
            return InteractionResultHolder.m_19098_(stack);
        }
        BlockPos placePos = waterPos.m_7494_();
        // The hit is built on placePos itself with the UP face, so placement is computed as though
        // that cell had been clicked from above.
        BlockHitResult surfaceHit = new BlockHitResult(
                Vec3.m_82512_(placePos),
                Direction.UP,
                placePos,
                false
        );
        UseOnContext useOnContext = new UseOnContext(level, player, hand, stack, surfaceHit);
        BlockPlaceContext placeContext = new BlockPlaceContext(useOnContext);
        // When m_7059_ is false, no placement is attempted and m_19100_ is returned.
        if (!placeContext.m_7059_()) return InteractionResultHolder.m_19100_(stack);
        InteractionResult result = this.m_40576_(placeContext);
        if (result.m_19077_()) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        return InteractionResultHolder.m_19100_(stack);
    }
}
