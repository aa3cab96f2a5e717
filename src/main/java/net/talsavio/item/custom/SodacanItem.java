/*
 * Drinkable can item that can also be set down as a block. Use on a block places the soda can
 * block in the clicked space if that space is replaceable, otherwise on the neighbour at the
 * clicked face. On the server it sets the block, plays that block's sound and consumes one item
 * unless the player's abilities flag exempts them. The client only returns the sided result.
 */
package net.talsavio.item.custom;

import net.talsavio.init.JLBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

public class SodacanItem extends Item {
    /**
     * The passed properties are ignored; a fresh set with its own stack size, rarity and food
     * values is built instead.
     */
    public SodacanItem (Item.Properties food){ super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON) .m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.3f).m_38767_()));
    }
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext placeContext = new BlockPlaceContext(context);
        Level level = context.m_43725_();
        BlockPos clickedPos = context.m_8083_();
        BlockState clickedState = level.m_8055_(clickedPos);
        // A replaceable clicked block is itself the target; otherwise the block beside the clicked
        // face is.
        BlockPos placePos = clickedState.m_60629_(placeContext) ? clickedPos : clickedPos.m_121945_(context.m_43719_());
        BlockState placeState = JLBlocks.SODA_CAN_BLOCK.get().m_49966_();

        // The chosen spot must be replaceable and the can must survive there, or FAIL is returned.
        if (!level.m_8055_(placePos).m_60629_(placeContext)) {
            return InteractionResult.FAIL;
        }
        if (!placeState.m_60710_(level, placePos)) {
            return InteractionResult.FAIL;
        }

        if (!level.m_5776_()) {
            // If setting the block fails, no sound plays and no item is used.
            if (!level.m_7731_(placePos, placeState, 3)) {
                return InteractionResult.FAIL;
            }

            SoundType soundType = placeState.getSoundType(level, placePos, context.m_43723_());
            level.m_5594_(context.m_43723_(), placePos, soundType.m_56777_(), SoundSource.BLOCKS,
                    (soundType.m_56773_() + 1.0F) / 2.0F, soundType.m_56774_() * 0.8F);

            if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
                context.m_43722_().m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    /**
     * A use time of 32 goes with the drink animation above.
     */
    public int m_8105_(ItemStack stack){
        return 32;
    }
}
