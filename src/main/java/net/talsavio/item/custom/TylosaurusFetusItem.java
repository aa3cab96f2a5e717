/*
 * Spawn egg for a mob type given by supplier. Before both the block-use and air-use spawn paths,
 * it runs clearSpawnName on the held stack, then hands off to ForgeSpawnEggItem. The parent logic
 * therefore always sees the stack after that change.
 */
package net.talsavio.item.custom;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;

public class TylosaurusFetusItem extends ForgeSpawnEggItem {

    public TylosaurusFetusItem(Supplier<? extends EntityType<? extends Mob>> type,
                               int backgroundColor, int highlightColor, Properties props) {
        super(type, backgroundColor, highlightColor, props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Runs before super so the change is already in place when the parent spawns the mob.
        clearSpawnName(context.m_43722_());
        return super.m_6225_(context);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        clearSpawnName(player.m_21120_(hand));
        return super.m_7203_(level, player, hand);
    }

    private void clearSpawnName(ItemStack stack) {
        // The guard skips the call on stacks where m_41788_ is false.
        if (stack.m_41788_()) {
            stack.m_41787_();
        }
    }
}
