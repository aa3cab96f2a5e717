// Stand-in for Minecraft WaterlilyBlock: a flat plant that sits on water.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
public class WaterlilyBlock extends BushBlock {
    private static final VoxelShape SHAPE = m_49796_(1, 0, 1, 15, 1.5, 15);
    public WaterlilyBlock(Properties properties) { super(properties); }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return SHAPE; }
    /**
     * Only water below counts here, whereas in Minecraft ice below also lets a lily pad stay.
     */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return level.m_6425_(pos.m_7495_()).m_76152_() == Fluids.f_76193_ && level.m_6425_(pos).m_76178_(); }
}
