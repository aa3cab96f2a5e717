// Stand-in for Minecraft BaseFireBlock: fire; sets entities inside it alight.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
public abstract class BaseFireBlock extends Block {
    private static final VoxelShape SHAPE = m_49796_(0, 0, 0, 16, 1, 16);
    protected BaseFireBlock(Properties properties) { super(properties); }
    /**
     * Always plain fire here; Minecraft picks soul fire above soul-fire bases.
     */
    public static BlockState m_49245_(BlockGetter level, BlockPos pos) { return Blocks.f_50083_.m_49966_(); }
    public static boolean m_49255_(Level level, BlockPos pos, Direction dir) { return level.m_8055_(pos).m_60795_() && m_49245_(level, pos).m_60710_(level, pos); }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return SHAPE; }
    /**
     * Only sets the entity alight; Minecraft also deals fire damage and spares fire-immune
     * entities.
     */
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) { entity.m_20254_(8); }
}
