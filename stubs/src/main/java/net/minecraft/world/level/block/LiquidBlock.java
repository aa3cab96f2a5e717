// Stand-in for Minecraft LiquidBlock: the block kind that a fluid such as water stands as in the world.
package net.minecraft.world.level.block;
public class LiquidBlock extends Block {
    /**
     * Its fluid state stays empty, unlike vanilla, which reports its fluid.
     */
    public LiquidBlock(Properties properties) { super(properties); }
}
