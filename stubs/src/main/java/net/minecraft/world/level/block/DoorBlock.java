// Stand-in for Minecraft DoorBlock: a door of a block set type (opening is not simulated).
package net.minecraft.world.level.block;
import net.minecraft.world.level.block.state.properties.BlockSetType;
public class DoorBlock extends Block {
    /**
     * The set type is ignored; vanilla doors have open and half properties.
     */
    public DoorBlock(Properties properties, BlockSetType type) { super(properties); }
}
