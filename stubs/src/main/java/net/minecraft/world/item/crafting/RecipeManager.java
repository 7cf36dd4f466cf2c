// Stand-in for Minecraft's RecipeManager (the host): recipes read from data/<ns>/recipes/*.json through the registered serializers.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class RecipeManager {
    private static RecipeManager shared;
    private Map<ResourceLocation, Recipe<?>> recipes;

    /** The one recipe manager of the running server; its recipes are read on first use, after registration. */
    public static synchronized RecipeManager shared() {
        if (shared == null) {
            shared = new RecipeManager();
        }
        return shared;
    }

    private synchronized Map<ResourceLocation, Recipe<?>> recipes() {
        if (recipes == null) {
            recipes = new LinkedHashMap<>();
            for (Map.Entry<ResourceLocation, JsonObject> file : ClasspathResourceManager.DATA.readJson("recipes").entrySet()) {
                JsonObject json = file.getValue();
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
                if (serializer != null) {
                    recipes.put(file.getKey(), serializer.m_6729_(file.getKey(), json));
                }
            }
        }
        return recipes;
    }

    /** getRecipeFor: the first recipe of the type that matches the container. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : recipes().values()) {
            if (recipe.m_6671_() == type && ((T) recipe).m_5818_(container, level)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }
}
