// Stand-in for Minecraft's Recipe (the host): a recipe over a container, implemented by the mod's forge recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    /** matches: the container holds this recipe's inputs. */
    boolean m_5818_(C container, Level level);

    /** assemble: the result to hand out. */
    ItemStack m_5874_(C container, RegistryAccess access);

    /** canCraftInDimensions. */
    boolean m_8004_(int width, int height);

    /** getResultItem: the result, for display. */
    ItemStack m_8043_(RegistryAccess access);

    default NonNullList<Ingredient> m_7527_() {
        return NonNullList.m_122779_();
    }

    ResourceLocation m_6423_();

    RecipeSerializer<?> m_7707_();

    RecipeType<?> m_6671_();
}
