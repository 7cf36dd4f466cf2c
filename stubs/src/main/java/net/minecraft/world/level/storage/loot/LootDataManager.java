// Stand-in for Minecraft's LootDataManager (the host): loot tables by id, read from data/<ns>/loot_tables/<path>.json on the classpath.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootDataManager() {
    }

    /** getLootTable: the table with this id, or the empty table when there is no such file or it does not parse. */
    public LootTable m_278676_(ResourceLocation id) {
        return tables.computeIfAbsent(id, LootDataManager::read);
    }

    private static LootTable read(ResourceLocation id) {
        Optional<Resource> resource = ClasspathResourceManager.DATA.m_213713_(
                new ResourceLocation(id.m_135827_(), "loot_tables/" + id.m_135815_() + ".json"));
        if (resource.isEmpty()) {
            return LootTable.f_79105_;
        }
        try (Reader reader = new InputStreamReader(resource.get().m_215507_(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            return LootTable.fromJson(id, json);
        } catch (IOException | RuntimeException exception) {
            System.err.println("Couldn't parse loot table " + id + ": " + exception.getMessage());
            return LootTable.f_79105_;
        }
    }
}
