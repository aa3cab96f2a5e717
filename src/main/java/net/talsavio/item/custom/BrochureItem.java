package net.talsavio.item.custom;

import net.talsavio.client.BrochureClient;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Opens the brochure screen for the creature the player looks at, or the nearest one.
 */
public class BrochureItem extends Item {

    public BrochureItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The client-only BrochureClient is reached only on the client side, so a dedicated
        // server never loads it.
        if (level.m_5776_()) {
            // The call is guarded by the client check above, so a dedicated server never reaches
            // it.
            BrochureClient.open();
        }
        // The flag is true only on the client, so the two sides return different results. The
        // stack itself is left unchanged.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
