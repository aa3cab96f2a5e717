// Stand-in for Minecraft FenceGateBlock: a fence gate of a wood type (opening is not simulated).
package net.minecraft.world.level.block;
import net.minecraft.world.level.block.state.properties.WoodType;
public class FenceGateBlock extends HorizontalDirectionalBlock {
    /**
     * Registers no state properties, not even the facing that vanilla fence gates have.
     */
    public FenceGateBlock(Properties properties, WoodType type) { super(properties); }
}
