// Stand-in for Bukkit's ShapedRecipe: rows of ingredient keys, a blank key for an empty cell.
package org.bukkit.inventory;

import java.util.Map;

public record ShapedRecipe(ItemStack getResult, String[] getShape, Map<Character, ItemStack> getIngredientMap) implements Recipe {
}
