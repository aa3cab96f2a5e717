// Stand-in for Minecraft LightBlock: an invisible, replaceable block that gives off its LEVEL of light.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = IntegerProperty.m_61631_("level", 0, 15);
    public LightBlock(Properties properties) {
        super(properties.m_60953_(s -> s.m_61143_(f_153657_)));
        m_49959_(f_49792_.m_61090_().m_61124_(f_153657_, 15));
    }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_153657_); }
    /**
     * Always empty here, while Minecraft gives a full cube when the looker holds the light item.
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.m_83040_(); }
    public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
}
