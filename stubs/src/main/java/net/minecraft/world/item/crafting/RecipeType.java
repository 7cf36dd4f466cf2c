// Stand-in for Minecraft's RecipeType (the host): the kind of a recipe, which a RecipeManager look-up names.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    /** Forge's simple: a type known by its id. */
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        String name = id.toString();
        return new RecipeType<T>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
