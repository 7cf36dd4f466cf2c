// Stand-in for Minecraft's Language (the host): the en_us translation table, read once from every
// assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Language {
    private static final Logger LOGGER = LoggerFactory.getLogger(Language.class);
    private static Language instance;
    private final Map<String, String> table;

    private Language(Map<String, String> table) {
        this.table = table;
    }

    // getInstance: the table, loaded on first use
    public static synchronized Language m_128107_() {
        // The table is built lazily from the en_us files of every namespace; the game's instance
        // starts as the vanilla en_us table, and the client later swaps in the chosen language.
        if (instance == null) {
            instance = new Language(load());
        }
        return instance;
    }

    // getOrDefault: the translation, or the key itself
    public String m_6834_(String key) {
        return table.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> table = new HashMap<>();
        try {
            for (Map.Entry<ResourceLocation, JsonObject> file : ClasspathResourceManager.ASSETS.readJson("lang").entrySet()) {
                if (file.getKey().m_135815_().equals("en_us")) {
                    for (Map.Entry<String, JsonElement> entry : file.getValue().entrySet()) {
                        table.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        } catch (RuntimeException e) {
            LOGGER.warn("Could not read the language files: {}", e.toString());
        }
        return table;
    }
}
