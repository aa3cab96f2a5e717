/*
 * Block item for a plant that floats on water. Normal use on a block is ignored; instead, use in
 * the air traces the player's view, stopping at fluid sources. If the hit is a water source, it
 * builds a placement context aimed at the block above and hands that to the inherited placement
 * routine.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class NymphaeaFoxfireBlockItem extends BlockItem {
    public NymphaeaFoxfireBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // PASS on block clicks leaves all placement to the air-use path below, which can reach the
        // water surface itself.
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // SOURCE_ONLY lets the ray stop at a source fluid block, so the hit can be the water and
        // not the bed beneath it.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            return InteractionResultHolder.m_19098_(stack);
        }

        BlockPos waterPos = hit.m_82425_();
        // Both tests must pass: the fluid must carry the water tag and be a source, so flowing
        // water is refused.
        if (!level.m_6425_(waterPos).m_205070_(FluidTags.f_13131_) || !level.m_6425_(waterPos).m_76170_()) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // Place on top of the water source, as lily pads do
        BlockPos placePos = waterPos.m_7494_();
        // The synthetic hit points into the block above the water with face UP, as if the player
        // clicked that spot.
        BlockHitResult surfaceHit = new BlockHitResult(Vec3.m_82512_(placePos), Direction.UP, placePos, false);
        UseOnContext useOnContext = new UseOnContext(level, player, hand, stack, surfaceHit);
        BlockPlaceContext context = new BlockPlaceContext(useOnContext);
        // If that space cannot take a block, the use fails without placing.
        if (!context.m_7059_()) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // The inherited placement routine does the work; any result it treats as accepted maps to
        // success here, anything else to fail.
        InteractionResult result = this.m_40576_(context);
        if (result.m_19077_()) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        return InteractionResultHolder.m_19100_(stack);
    }
}
