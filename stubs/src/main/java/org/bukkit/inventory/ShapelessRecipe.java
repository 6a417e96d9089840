// Stand-in for Bukkit's ShapelessRecipe: ingredients in any place.
package org.bukkit.inventory;

import java.util.List;

public record ShapelessRecipe(ItemStack getResult, List<ItemStack> getIngredientList) implements Recipe {
}
