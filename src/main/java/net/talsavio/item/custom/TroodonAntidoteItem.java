/*
 * Consumable that calls TroodonVenomHelper.cure either on the user, through a normal use, or on
 * another player it is used on. One item is consumed per cure unless the user's f_35937_ flag is
 * set. Curing runs only when m_5776_ is false.
 */
package net.talsavio.item.custom;

import net.talsavio.entity.util.TroodonVenomHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class TroodonAntidoteItem extends Item {

    public TroodonAntidoteItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_()) {
            cure(player, stack, player);
        }
        // Returned on both sides. The cure and consumption happen only on the server branch above.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player user, LivingEntity target, InteractionHand hand) {
        // Non-player targets get PASS, so the item does nothing on other mobs and the interaction
        // falls through.
        if (target instanceof Player player) {
            if (user.m_9236_().m_5776_()) {
                // The client reports SUCCESS without acting. The server does the cure and returns
                // CONSUME.
                return InteractionResult.SUCCESS;
            }
            cure(player, stack, user);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    /**
     * The target receives the cure, but the user's flag decides whether the stack shrinks. So a
     * player with f_35937_ set can cure someone else for free.
     */
    private void cure(Player target, ItemStack stack, Player user) {
        TroodonVenomHelper.cure(target);
        if (!user.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
    }
}
