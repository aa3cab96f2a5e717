/*
 * Decides whether an item stack or block state counts as herbivore food. The item check accepts
 * two item tags, listed items, or any BlockItem whose block state from m_49966_ passes the block
 * check. The block check accepts four block tags, leaves, crop, bush and sugar cane block classes
 * and their subclasses, or listed blocks.
 */
package net.talsavio.entity.util;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class HerbivoreFoodHelper {
    private HerbivoreFoodHelper() {}

    /**
     * A stack for which m_41619_ is true is rejected before any tag lookup. The later checks only
     * add matches, so their order changes nothing but cost.
     */
    public static boolean isHerbivoreFood(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }

        if (stack.m_204117_(ItemTags.f_13143_) || stack.m_204117_(ItemTags.f_13180_)) {
            return true;
        }

        // The block overload judges the block's m_49966_ state, not a placed state, so a BlockItem
        // of any leaves block passes.
        if (stack.m_41720_() instanceof BlockItem blockItem
                && isHerbivoreFood(blockItem.m_40614_().m_49966_())) {
            return true;
        }

        return stack.m_150930_(Items.f_42405_)
                || stack.m_150930_(Items.f_42410_)
                || stack.m_150930_(Items.f_42575_)
                || stack.m_150930_(Items.f_42619_)
                || stack.m_150930_(Items.f_42620_)
                || stack.m_150930_(Items.f_42732_)
                || stack.m_150930_(Items.f_42780_)
                || stack.m_150930_(Items.f_151079_)
                || stack.m_150930_(Items.f_41909_)
                || stack.m_150930_(Items.f_41911_);
    }

    public static boolean isHerbivoreFood(BlockState state) {
        // A null state, or one for which m_60795_ is true, is never food.
        if (state == null || state.m_60795_()) {
            return false;
        }

        return state.m_204336_(BlockTags.f_13035_)
                || state.m_204336_(BlockTags.f_13104_)
                || state.m_204336_(BlockTags.f_13073_)
                || state.m_204336_(BlockTags.f_13041_)
                || state.m_60734_() instanceof LeavesBlock
                || state.m_60734_() instanceof CropBlock
                || state.m_60734_() instanceof BushBlock
                || state.m_60734_() instanceof SugarCaneBlock
                || state.m_60713_(Blocks.f_50196_)
                || state.m_60713_(Blocks.f_50571_)
                || state.m_60713_(Blocks.f_50130_)
                || state.m_60713_(Blocks.f_50034_)
                || state.m_60713_(Blocks.f_50035_)
                || state.m_60713_(Blocks.f_50359_)
                || state.m_60713_(Blocks.f_50360_);
    }
}
