// Stand-in for Minecraft SugarCaneBlock: sugar cane (known here only by its kind).
package net.minecraft.world.level.block;
/**
 * Unlike vanilla, it stays anywhere, with no water check or growth.
 */
public class SugarCaneBlock extends Block {
    public SugarCaneBlock(Properties properties) { super(properties); }
}
