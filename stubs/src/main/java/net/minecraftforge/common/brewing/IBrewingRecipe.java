// Stand-in for Forge IBrewingRecipe: a brewing stand recipe from an input and an ingredient.
package net.minecraftforge.common.brewing;

import net.minecraft.world.item.ItemStack;

public interface IBrewingRecipe {
    boolean isInput(ItemStack input);
    boolean isIngredient(ItemStack ingredient);
    ItemStack getOutput(ItemStack input, ItemStack ingredient);
}
