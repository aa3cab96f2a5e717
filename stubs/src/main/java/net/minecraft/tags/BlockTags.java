// Stand-in for Minecraft BlockTags: the vanilla block tag keys the mod names.
package net.minecraft.tags;
import net.minecraft.world.level.block.Block;
/**
 * Declares only the tags listed here; Minecraft's BlockTags has many more.
 */
public final class BlockTags {
    public static final TagKey<Block> f_13035_ = TagKey.vanilla("block", "leaves");
    public static final TagKey<Block> f_13041_ = TagKey.vanilla("block", "flowers");
    public static final TagKey<Block> f_13051_ = TagKey.vanilla("block", "coral_blocks");
    public static final TagKey<Block> f_13055_ = TagKey.vanilla("block", "fence_gates");
    public static final TagKey<Block> f_13064_ = TagKey.vanilla("block", "corals");
    public static final TagKey<Block> f_13073_ = TagKey.vanilla("block", "crops");
    public static final TagKey<Block> f_13090_ = TagKey.vanilla("block", "planks");
    public static final TagKey<Block> f_13098_ = TagKey.vanilla("block", "wooden_fences");
    public static final TagKey<Block> f_13104_ = TagKey.vanilla("block", "saplings");
    public static final TagKey<Block> f_13106_ = TagKey.vanilla("block", "logs");
    public static final TagKey<Block> f_144274_ = TagKey.vanilla("block", "dirt");
    public static final TagKey<Block> f_144282_ = TagKey.vanilla("block", "mineable/pickaxe");
    public static final TagKey<Block> f_144286_ = TagKey.vanilla("block", "needs_stone_tool");
}
