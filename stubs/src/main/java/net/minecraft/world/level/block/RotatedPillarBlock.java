// Stand-in for Minecraft RotatedPillarBlock: a building block (its shape variants are not simulated).
package net.minecraft.world.level.block;
public class RotatedPillarBlock extends Block {
    public RotatedPillarBlock(Properties properties) { super(properties); }
}
