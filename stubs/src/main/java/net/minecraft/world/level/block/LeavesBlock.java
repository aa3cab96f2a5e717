// Stand-in for Minecraft LeavesBlock: leaves, with the PERSISTENT flag that players' and structures' leaves carry (decay is not simulated).
package net.minecraft.world.level.block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
public class LeavesBlock extends Block {
    public static final BooleanProperty f_54419_ = BooleanProperty.m_61465_("persistent");
    public LeavesBlock(Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54419_, false));
    }
    /**
     * Vanilla leaves also carry distance and waterlogged properties.
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54419_); }
}
