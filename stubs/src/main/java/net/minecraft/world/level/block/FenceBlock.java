// Stand-in for Minecraft FenceBlock: a building block (its shape variants are not simulated).
package net.minecraft.world.level.block;
public class FenceBlock extends Block {
    public FenceBlock(Properties properties) { super(properties); }
}
