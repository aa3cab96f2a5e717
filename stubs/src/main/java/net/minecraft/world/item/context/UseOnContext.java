// Stand-in for Minecraft UseOnContext: who used which stack on which block face.
package net.minecraft.world.item.context;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
public class UseOnContext {
    final Level level;
    final Player player;
    final InteractionHand hand;
    final ItemStack stack;
    final BlockHitResult hit;
    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) { this.level = level; this.player = player; this.hand = hand; this.stack = stack; this.hit = hit; }
    public BlockPos m_8083_() { return hit.m_82425_(); }
    public Direction m_43719_() { return hit.m_82434_(); }
    public ItemStack m_43722_() { return stack; }
    public Player m_43723_() { return player; }
    public Level m_43725_() { return level; }
    public Direction m_8125_() {
        if (player == null) return Direction.NORTH;
        return new Direction[]{Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[(int) Math.floor(player.m_146908_() / 90.0 + 0.5) & 3];
    }
}
