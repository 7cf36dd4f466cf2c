// Stand-in for Minecraft's Recipe (the host): only the members this mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    default boolean m_5818_(C p0, Level p1) {
        return false;
    }
    default ItemStack m_5874_(C p0, RegistryAccess p1) {
        return null;
    }
    default ResourceLocation m_6423_() {
        return null;
    }
    default RecipeType<?> m_6671_() {
        return null;
    }
    default NonNullList<Ingredient> m_7527_() {
        return null;
    }
    default RecipeSerializer<?> m_7707_() {
        return null;
    }
    default boolean m_8004_(int p0, int p1) {
        return false;
    }
    default ItemStack m_8043_(RegistryAccess p0) {
        return null;
    }
}
