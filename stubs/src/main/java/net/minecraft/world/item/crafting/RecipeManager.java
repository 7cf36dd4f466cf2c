// Stand-in for Minecraft's RecipeManager (the host): recipes read from data/<ns>/recipes/*.json through the registered serializers.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
            for (Map.Entry<ResourceLocation, Resource> file : ClasspathResourceManager.DATA
                    .m_214159_("recipes", id -> id.m_135815_().endsWith(".json")).entrySet()) {
                String path = file.getKey().m_135815_();
                ResourceLocation id = new ResourceLocation(file.getKey().m_135827_(),
                        path.substring("recipes/".length(), path.length() - ".json".length()));
                try (Reader reader = new InputStreamReader(file.getValue().m_215507_(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
                    if (serializer != null) {
                        recipes.put(id, serializer.m_6729_(id, json));
                    }
                } catch (IOException exception) {
                    throw new IllegalStateException("Cannot read recipe " + id, exception);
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

    /** getAllRecipesFor. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> found = new ArrayList<>();
        for (Recipe<?> recipe : recipes().values()) {
            if (recipe.m_6671_() == type) {
                found.add((T) recipe);
            }
        }
        return found;
    }

    /** byKey. */
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(recipes().get(id));
    }
}
