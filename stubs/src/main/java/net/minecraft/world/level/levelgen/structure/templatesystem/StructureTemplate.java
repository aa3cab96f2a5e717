// Stand-in for Minecraft StructureTemplate: a set of block states at positions relative to an origin, placed rotated about a pivot.
package net.minecraft.world.level.levelgen.structure.templatesystem;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
public class StructureTemplate {
    public final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    /**
     * The pos and random arguments go unused, while Minecraft passes them to the settings' block
     * processors and also places the template's entities.
     */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings s, RandomSource random, int flags) {
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet())
            level.m_7731_(m_74593_(e.getKey(), s.mirror, s.rotation, s.pivot).m_121955_(offset), e.getValue().mirror(s.mirror).m_60717_(s.rotation), flags);
        return !blocks.isEmpty();
    }
    public static BlockPos m_74593_(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_(), px = pivot.m_123341_(), pz = pivot.m_123343_();
        if (mirror == Mirror.LEFT_RIGHT) z = -z;
        else if (mirror == Mirror.FRONT_BACK) x = -x;
        return switch (rotation) {
            case CLOCKWISE_90 -> new BlockPos(px + pz - z, y, pz - px + x);
            case COUNTERCLOCKWISE_90 -> new BlockPos(px - pz + z, y, px + pz - x);
            case CLOCKWISE_180 -> new BlockPos(2 * px - x, y, 2 * pz - z);
            default -> new BlockPos(x, y, z);
        };
    }
}
