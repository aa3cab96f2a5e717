// Stand-in for Minecraft ItemTags: the vanilla item tag keys the mod names.
package net.minecraft.tags;
import net.minecraft.world.item.Item;
public final class ItemTags {
    public static final TagKey<Item> f_13143_ = TagKey.vanilla("item", "leaves");
    public static final TagKey<Item> f_13180_ = TagKey.vanilla("item", "saplings");
}
