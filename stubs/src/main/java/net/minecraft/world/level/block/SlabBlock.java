// Stand-in for Minecraft SlabBlock: a building block (its shape variants are not simulated).
package net.minecraft.world.level.block;
public class SlabBlock extends Block {
    public SlabBlock(Properties properties) { super(properties); }
}
