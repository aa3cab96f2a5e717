/*
 * Places the default state of JLBlocks.AMBER_MOSQUITO when the item is used on a block. It goes
 * into the clicked cell if m_60629_ accepts that cell, otherwise into the neighbour on the clicked
 * face, and only when level.m_5776_() is false is the block set, its sound played and an item
 * taken.
 */
package net.talsavio.item.custom;

import net.talsavio.init.JLBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

public class AmberItem extends Item {
    public AmberItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext placeContext = new BlockPlaceContext(context);
        Level level = context.m_43725_();
        BlockPos clickedPos = context.m_8083_();
        BlockState clickedState = level.m_8055_(clickedPos);
        BlockPos placePos = clickedState.m_60629_(placeContext) ? clickedPos : clickedPos.m_121945_(context.m_43719_());
        BlockState placeState = JLBlocks.AMBER_MOSQUITO.get().m_49966_();

        // The chosen cell is checked again because the neighbour may refuse too; both this test
        // and the m_60710_ test return FAIL before the world changes.
        if (!level.m_8055_(placePos).m_60629_(placeContext))
            return InteractionResult.FAIL;
        if (!placeState.m_60710_(level, placePos))
            return InteractionResult.FAIL;

        if (!level.m_5776_()) {
            if (!level.m_7731_(placePos, placeState, 3))
                return InteractionResult.FAIL;

            SoundType soundtype = placeState.getSoundType(level, placePos, context.m_43723_());
            // Volume is (v + 1) / 2 and pitch is multiplied by 0.8, so a sound type with volume
            // 0.5 and pitch 1.0 plays at 0.75 and 0.8.
            level.m_5594_(context.m_43723_(), placePos, soundtype.m_56777_(), SoundSource.BLOCKS,
                    (soundtype.m_56773_() + 1.0F) / 2.0F, soundtype.m_56774_() * 0.8F);

            // The item is taken only after m_7731_ succeeded, so a failed set costs nothing.
            if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)
                context.m_43722_().m_41774_(1);
        }

        return InteractionResult.m_19078_(level.m_5776_());
    }
}
