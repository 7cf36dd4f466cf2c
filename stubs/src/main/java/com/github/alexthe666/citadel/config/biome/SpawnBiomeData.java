// Stand-in for Citadel's SpawnBiomeData: biome conditions in numbered groups; a biome matches when every condition of some group holds.
package com.github.alexthe666.citadel.config.biome;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

import java.util.ArrayList;
import java.util.List;

public class SpawnBiomeData {
    private final List<List<Entry>> groups = new ArrayList<>();

    public SpawnBiomeData() {
    }

    private record Entry(BiomeEntryType type, boolean blacklist, String value) {
        boolean test(Holder<Biome> biome, ResourceLocation name) {
            boolean hit = switch (type) {
                case REGISTRY_NAME -> name != null && name.toString().equals(value);
                case BIOME_TAG -> biome.m_203656_(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(value)));
            };
            return hit != blacklist;
        }
    }

    /** Adds a condition to group index (groups are created as needed). */
    public SpawnBiomeData addBiomeEntry(BiomeEntryType type, boolean blacklist, String value, int index) {
        while (groups.size() <= index) {
            groups.add(new ArrayList<>());
        }
        groups.get(index).add(new Entry(type, blacklist, value));
        return this;
    }

    public boolean matches(Holder<Biome> biome, ResourceLocation name) {
        for (List<Entry> group : groups) {
            if (!group.isEmpty() && group.stream().allMatch(entry -> entry.test(biome, name))) {
                return true;
            }
        }
        return false;
    }

    /** {"biomes": [[{"type", "blacklist", "value"}, ...], ...]}: one inner list per group. */
    JsonObject toJson() {
        JsonArray biomes = new JsonArray();
        for (List<Entry> group : groups) {
            JsonArray entries = new JsonArray();
            for (Entry entry : group) {
                JsonObject object = new JsonObject();
                object.addProperty("type", entry.type().name());
                object.addProperty("blacklist", entry.blacklist());
                object.addProperty("value", entry.value());
                entries.add(object);
            }
            biomes.add(entries);
        }
        JsonObject json = new JsonObject();
        json.add("biomes", biomes);
        return json;
    }

    static SpawnBiomeData fromJson(JsonObject json) {
        SpawnBiomeData data = new SpawnBiomeData();
        JsonArray biomes = json.getAsJsonArray("biomes");
        for (int index = 0; index < biomes.size(); index++) {
            for (JsonElement element : biomes.get(index).getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                data.addBiomeEntry(BiomeEntryType.valueOf(entry.get("type").getAsString()),
                        entry.has("blacklist") && entry.get("blacklist").getAsBoolean(),
                        entry.get("value").getAsString(), index);
            }
        }
        return data;
    }
}
