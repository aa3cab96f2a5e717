// Stand-in for Minecraft Ingredient: matches stacks of any of the given items.
package net.minecraft.world.item.crafting;
import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
public class Ingredient implements Predicate<ItemStack> {
    private final ItemLike[] items;
    private Ingredient(ItemLike[] items) { this.items = items; }
    public static Ingredient m_43929_(ItemLike... items) { return new Ingredient(items); }
    /**
     * With no items this never matches; Minecraft's matches empty stacks.
     */
    public boolean test(ItemStack stack) { return stack != null && Arrays.stream(items).anyMatch(i -> !stack.m_41619_() && stack.m_150930_(i.m_5456_())); }
}
