/*
 * Adds two brewing-stand recipes that each turn one exact item into another. register wraps an
 * input Ingredient, a reagent Ingredient and an output ItemStack in a SimpleItemBrewingRecipe and
 * passes it to Forge's BrewingRecipeRegistry. The record answers the stand's queries by testing
 * each slot against its Ingredient. register resolves JLItems entries with get(), so it must run
 * after those items are registered.
 */
package net.talsavio.init;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.brewing.IBrewingRecipe;

public final class JLBrewingRecipes {

    private JLBrewingRecipes() {
    }

    public static void register() {
        BrewingRecipeRegistry.addRecipe(new SimpleItemBrewingRecipe(
                Ingredient.m_43929_(new ItemLike[]{Items.f_42518_}),
                Ingredient.m_43929_(new ItemLike[]{Items.f_41910_}),
                new ItemStack(JLItems.PEPTIDASA_ENZIME.get())
        ));
        BrewingRecipeRegistry.addRecipe(new SimpleItemBrewingRecipe(
                Ingredient.m_43929_(new ItemLike[]{Items.f_42451_}),
                Ingredient.m_43929_(new ItemLike[]{Items.f_42787_}),
                new ItemStack(JLItems.POLYMERASE_ENZYME.get())
        ));
    }

    // Brewing recipe that turns one exact item into another, independent of potion contents
    private record SimpleItemBrewingRecipe(Ingredient input, Ingredient ingredient, ItemStack output)
            implements IBrewingRecipe {

        @Override
        public boolean isInput(ItemStack stack) {
            return this.input.test(stack);
        }

        @Override
        public boolean isIngredient(ItemStack stack) {
            return this.ingredient.test(stack);
        }

        @Override
        public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
            // The match is checked again here rather than trusted from the caller. A full match on
            // both slots yields the output's m_41777_ result, and anything else yields
            // ItemStack.f_41583_.
            return this.isInput(input) && this.isIngredient(ingredient) ? this.output.m_41777_() : ItemStack.f_41583_;
        }
    }
}
