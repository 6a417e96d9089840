package de.prinevex.bingo.utils.eisutils.builder;

import de.prinevex.bingo.utils.BingoUtils;

import java.util.List;

import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

/**
 * The crafting recipe of a material in a workbench view: the result in slot 0, the grid in slots 1
 * to 9. Clicking an ingredient shows its own recipe, or the not-found message if it has none.
 */
public class RecipeInventory
{
    private final Material material;
    private IChatBaseComponent notFoundMessage;

    public RecipeInventory(Material material)
    {
        this.material = material;
    }

    /**
     * Only crafting recipes count; smelting and the like cannot be shown in the grid.
     */
    public boolean isCraftable()
    {
        return getRecipe() != null;
    }

    public RecipeInventory setNotFoundMessage(IChatBaseComponent notFoundMessage)
    {
        this.notFoundMessage = notFoundMessage;
        return this;
    }

    /**
     * Opens the first crafting recipe of the material.
     *
     * @return false, with nothing opened, if the material cannot be crafted
     */
    public boolean open(Player player)
    {
        Recipe recipe = getRecipe();

        if (recipe == null)
            return false;

        // A plain menu, so nothing can be taken out of the view.
        InventoryBuilder builder = new InventoryBuilder(null, InventoryType.WORKBENCH, "Recipe").normal().setItem(0, recipe.getResult());

        // A shaped recipe keeps its layout: row r, column c goes to slot 1 + 3r + c. A shapeless one
        // fills the grid in order.
        if (recipe instanceof ShapedRecipe shaped)
        {
            for (int row = 0; row < shaped.getShape().length; row++)
                for (int column = 0; column < shaped.getShape()[row].length(); column++)
                    setIngredient(builder, 1 + row * 3 + column, shaped.getIngredientMap().get(shaped.getShape()[row].charAt(column)));
        }
        else
        {
            List<ItemStack> ingredients = ((ShapelessRecipe) recipe).getIngredientList();
            for (int i = 0; i < ingredients.size(); i++)
                setIngredient(builder, 1 + i, ingredients.get(i));
        }

        builder.openAsNMS(player, IChatBaseComponent.a("container.crafting", "Crafting"));
        return true;
    }

    /**
     * An empty cell of the shape has no ingredient and stays empty.
     */
    private void setIngredient(InventoryBuilder builder, int slot, ItemStack ingredient)
    {
        if (ingredient == null)
            return;

        builder.setItem(slot, new ItemBuilder(ingredient).setClickHandler(event ->
        {
            if (!new RecipeInventory(ingredient.getType()).setNotFoundMessage(notFoundMessage).open((Player) event.getWhoClicked()) && notFoundMessage != null)
                BingoUtils.sendMessage(event.getWhoClicked(), notFoundMessage, true);
        }).build());
    }

    private Recipe getRecipe()
    {
        return Bukkit.getRecipesFor(new ItemStack(material)).stream()
                .filter(recipe -> recipe instanceof ShapedRecipe || recipe instanceof ShapelessRecipe)
                .findFirst().orElse(null);
    }
}
