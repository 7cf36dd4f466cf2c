// Stand-in for Minecraft's Language (the host): the en_us translation table, read once from every
// assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Language {
    private static final Logger LOGGER = LoggerFactory.getLogger(Language.class);
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Language instance;
    private final Map<String, String> table;

    private Language(Map<String, String> table) {
        this.table = table;
    }

    // getInstance: the table, loaded on first use
    public static synchronized Language m_128107_() {
        if (instance == null) {
            instance = new Language(load());
        }
        return instance;
    }

    // getOrDefault: the translation, or the key itself
    public String m_6834_(String key) {
        return table.getOrDefault(key, key);
    }

    // has
    public boolean m_6722_(String key) {
        return table.containsKey(key);
    }

    private static Map<String, String> load() {
        Map<String, String> table = new HashMap<>();
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    Path dir = Path.of(root.toURI());
                    try (Stream<Path> files = Files.walk(dir, 3)) {
                        for (Path file : files.filter(p -> LANG_FILE.matcher("assets/" + dir.relativize(p).toString().replace('\\', '/')).matches()).toList()) {
                            try (InputStream in = Files.newInputStream(file)) {
                                read(in, table, file.toString());
                            }
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        if (LANG_FILE.matcher(entry.getName()).matches()) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                read(in, table, entry.getName());
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            LOGGER.warn("Could not read the language files: {}", e.toString());
        }
        return table;
    }

    private static void read(InputStream in, Map<String, String> table, String name) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                table.put(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("Could not read language file {}: {}", name, e.toString());
        }
    }
}
