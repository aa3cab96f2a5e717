// Stand-in for Forge BrewingRecipeRegistry: the brewing recipes added by mods; getOutput finds the first that brews.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class BrewingRecipeRegistry {
    private static final List<IBrewingRecipe> recipes = new ArrayList<>();
    public static boolean addRecipe(IBrewingRecipe recipe) { return recipes.add(recipe); }
    public static List<IBrewingRecipe> getRecipes() { return Collections.unmodifiableList(recipes); }
    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        // Any input count passes here, while Forge returns empty unless the input count is one.
        if (input.m_41619_() || ingredient.m_41619_()) return ItemStack.f_41583_;
        for (IBrewingRecipe recipe : recipes) {
            ItemStack output = recipe.getOutput(input, ingredient);
            if (!output.m_41619_()) return output;
        }
        return ItemStack.f_41583_;
    }
}
