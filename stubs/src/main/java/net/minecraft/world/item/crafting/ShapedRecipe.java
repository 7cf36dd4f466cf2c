// Stand-in for Minecraft's ShapedRecipe (the host): only the members this mod calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe {
    protected ShapedRecipe() {
    }
    public static ItemStack m_151274_(JsonObject p0) {
        return null;
    }
}
