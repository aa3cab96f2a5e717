// Stand-in for Forge PlayerInteractEvent: a player's interaction with a block; LeftClickBlock when it starts hitting one.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
    /**
     * Position and face are dropped here; Forge keeps them readable.
     */
    public PlayerInteractEvent(Player player, BlockPos pos, Direction face) { super(player); }

    @Cancelable
    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(Player player, BlockPos pos, Direction face) { super(player, pos, face); }
    }
}
