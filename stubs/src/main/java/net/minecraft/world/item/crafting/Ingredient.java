// Stand-in for Minecraft's Ingredient (the host): a test for recipe inputs, matching listed items or
// the items of an item tag (read from data/<ns>/tags/items/<path>.json on the classpath).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class Ingredient implements Predicate<ItemStack> {
    private final List<ItemStack> stacks;
    private final List<ResourceLocation> tags;
    private ItemStack[] items;

    private Ingredient(List<ItemStack> stacks, List<ResourceLocation> tags) {
        this.stacks = stacks;
        this.tags = tags;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toList(), List.of());
    }

    /** fromJson: {"item": id}, {"tag": id} or an array of those. */
    public static Ingredient m_43917_(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonSyntaxException("Item cannot be null");
        }
        List<ItemStack> stacks = new ArrayList<>();
        List<ResourceLocation> tags = new ArrayList<>();
        if (json.isJsonObject()) {
            readValue(json.getAsJsonObject(), stacks, tags);
        } else if (json.isJsonArray() && json.getAsJsonArray().size() > 0) {
            for (JsonElement element : json.getAsJsonArray()) {
                if (!element.isJsonObject()) {
                    throw new JsonSyntaxException("Expected an ingredient object, got " + element);
                }
                readValue(element.getAsJsonObject(), stacks, tags);
            }
        } else {
            throw new JsonSyntaxException("Expected an ingredient object or a non-empty array, got " + json);
        }
        return new Ingredient(stacks, tags);
    }

    private static void readValue(JsonObject json, List<ItemStack> stacks, List<ResourceLocation> tags) {
        if (json.has("item") && json.has("tag")) {
            throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        }
        if (json.has("item")) {
            stacks.add(new ItemStack(itemFromId(json.get("item").getAsString())));
        } else if (json.has("tag")) {
            tags.add(new ResourceLocation(json.get("tag").getAsString()));
        } else {
            throw new JsonParseException("An ingredient entry needs either a tag or an item");
        }
    }

    /**
     * Only an unknown id throws here. Minecraft's recipe item lookup also rejects air, which this
     * stub accepts as an ingredient item.
     */
    static Item itemFromId(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        }
        return item;
    }

    /** getItems: every stack this ingredient accepts, tags resolved. */
    public ItemStack[] m_43908_() {
        if (items == null) {
            List<ItemStack> all = new ArrayList<>(stacks);
            for (ResourceLocation tag : tags) {
                // Tag members are read straight from the tag JSON files on the classpath, unlike
                // Minecraft, which takes them from the item tags loaded with the server data.
                for (ResourceLocation id : tagMembers(tag, new LinkedHashSet<>())) {
                    Item item = ForgeRegistries.ITEMS.getValue(id);
                    if (item != null) {
                        all.add(new ItemStack(item));
                    }
                }
            }
            items = all.toArray(new ItemStack[0]);
        }
        return items;
    }

    public boolean m_43947_() {
        return stacks.isEmpty() && tags.isEmpty();
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (m_43947_()) {
            return stack.m_41619_();
        }
        for (ItemStack accepted : m_43908_()) {
            if (stack.m_150930_(accepted.m_41720_())) {
                return true;
            }
        }
        return false;
    }

    /** toNetwork: the resolved stacks, count first. */
    public void m_43923_(FriendlyByteBuf buffer) {
        ItemStack[] accepted = m_43908_();
        buffer.m_130130_(accepted.length);
        for (ItemStack stack : accepted) {
            buffer.m_130055_(stack);
        }
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        int count = buffer.m_130242_();
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            stacks.add(buffer.m_130267_());
        }
        return new Ingredient(stacks, List.of());
    }

    /** The item ids of an item tag, merged over every copy of its JSON file; "#id" entries nest. */
    private static Set<ResourceLocation> tagMembers(ResourceLocation tag, Set<ResourceLocation> seen) {
        if (!seen.add(tag)) {
            return Collections.emptySet();
        }
        Set<ResourceLocation> members = new LinkedHashSet<>();
        String path = "data/" + tag.m_135827_() + "/tags/items/" + tag.m_135815_() + ".json";
        try {
            for (URL url : Collections.list(Ingredient.class.getClassLoader().getResources(path))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        members.clear();
                    }
                    JsonArray values = json.getAsJsonArray("values");
                    for (JsonElement value : values) {
                        String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (entry.startsWith("#")) {
                            members.addAll(tagMembers(new ResourceLocation(entry.substring(1)), seen));
                        } else {
                            members.add(new ResourceLocation(entry));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return members;
    }
}
