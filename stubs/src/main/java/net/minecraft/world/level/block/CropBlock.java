// Stand-in for Minecraft CropBlock: a farmland crop (known here only as a kind of bush).
package net.minecraft.world.level.block;
/**
 * Unlike vanilla, crops here also stay on dirt and never grow.
 */
public class CropBlock extends BushBlock {
    public CropBlock(Properties properties) { super(properties); }
}
