// Stand-in for Minecraft BlockItem: an item that places its block through the level.
package net.minecraft.world.item;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; BY_BLOCK.put(block, this); }
    public Block m_40614_() { return block; }
    public String m_5524_() { return "block" + super.m_5524_().substring(4); }
    public InteractionResult m_6225_(UseOnContext context) { return m_40576_(new BlockPlaceContext(context)); }
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_7059_()) return InteractionResult.FAIL;
        Level level = context.m_43725_();
        BlockState state = block.m_5573_(context);
        // Skips the check that no entity stands in the spot and plays no placement sound, unlike
        // Minecraft.
        if (state == null || !state.m_60710_(level, context.m_8083_()) || !level.m_7731_(context.m_8083_(), state, 11)) return InteractionResult.FAIL;
        Player player = context.m_43723_();
        block.m_6402_(level, context.m_8083_(), level.m_8055_(context.m_8083_()), player, context.m_43722_());
        if (player == null || !player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
