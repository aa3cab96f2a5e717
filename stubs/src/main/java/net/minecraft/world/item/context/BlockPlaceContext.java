// Stand-in for Minecraft BlockPlaceContext: a UseOnContext resolved to the position a block would be placed at.
package net.minecraft.world.item.context;
import net.minecraft.core.BlockPos;
public class BlockPlaceContext extends UseOnContext {
    private boolean replaceClicked;
    private final BlockPos relativePos;
    public BlockPlaceContext(UseOnContext c) {
        super(c.level, c.player, c.hand, c.stack, c.hit);
        relativePos = hit.m_82425_().m_121945_(hit.m_82434_());
        replaceClicked = level.m_8055_(hit.m_82425_()).m_60629_(this);
    }
    public BlockPos m_8083_() { return replaceClicked ? super.m_8083_() : relativePos; }
    public boolean m_7059_() { return replaceClicked || level.m_8055_(m_8083_()).m_60629_(this); }
}
