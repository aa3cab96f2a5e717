// Stand-in for Minecraft FireBlock: fire that needs a sturdy block under it (spreading and burning out are not simulated).
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
public class FireBlock extends BaseFireBlock {
    public FireBlock(Properties properties) { super(properties); }
    /**
     * Vanilla also keeps fire next to flammable blocks.
     */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP); }
}
