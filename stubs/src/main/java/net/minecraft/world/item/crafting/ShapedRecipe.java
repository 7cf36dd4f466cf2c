// Stand-in for Minecraft's ShapedRecipe (the host): only its reading of a result stack from JSON.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe {
    private ShapedRecipe() {
    }

    /** itemStackFromJson: {"item": id, "count": n (default 1)}. */
    public static ItemStack m_151274_(JsonObject json) {
        if (!json.has("item")) {
            throw new JsonSyntaxException("Missing item, expected to find a string");
        }
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        if (count < 1) {
            throw new JsonSyntaxException("Invalid output count: " + count);
        }
        return new ItemStack(Ingredient.itemFromId(json.get("item").getAsString()), count);
    }
}
