// Host class: a ResourceManager over the classpath's assets/ or data/ folders (the mod's own resources and any others).
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class ClasspathResourceManager implements ResourceManager {
    /** Server data (data/) and client assets (assets/). */
    public static final ClasspathResourceManager DATA = new ClasspathResourceManager("data");
    public static final ClasspathResourceManager ASSETS = new ClasspathResourceManager("assets");
    private final String root;

    public ClasspathResourceManager(String root) {
        this.root = root;
    }

    private static ClassLoader loader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : ClasspathResourceManager.class.getClassLoader();
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation id) {
        // A path is looked up through the class loader, which returns the first classpath root
        // that has it, while Minecraft gives the resource from the highest-priority pack.
        URL url = loader().getResource(root + "/" + id.m_135827_() + "/" + id.m_135815_());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        // Ids are sorted by their string form, and both listers add with putIfAbsent, so for an id
        // under several classpath roots the first root keeps it, unlike Minecraft, where a
        // higher-priority pack overrides.
        Map<ResourceLocation, Resource> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        try {
            Enumeration<URL> roots = loader().getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    listDirectory(Paths.get(url.toURI()), path, filter, found);
                } else if ("jar".equals(url.getProtocol())) {
                    URLConnection connection = url.openConnection();
                    if (connection instanceof JarURLConnection jar) {
                        listJar(jar.getJarFile(), jar.getJarFileURL(), path, filter, found);
                    }
                }
            }
        } catch (Exception exception) {
            throw new IllegalStateException("Cannot list " + root + " resources under " + path, exception);
        }
        return found;
    }

    /** Every JSON file under <root>/<ns>/<path>/ (subfolders too), by id without the folder and ".json" (host-internal). */
    public Map<ResourceLocation, JsonObject> readJson(String path) {
        Map<ResourceLocation, JsonObject> read = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (Map.Entry<ResourceLocation, Resource> file : m_214159_(path, id -> id.m_135815_().endsWith(".json")).entrySet()) {
            String name = file.getKey().m_135815_();
            try (Reader reader = new InputStreamReader(file.getValue().m_215507_(), StandardCharsets.UTF_8)) {
                // readJson is not part of Minecraft's interface: with path "recipes", the listed
                // id ns:recipes/a/b.json becomes ns:a/b.
                read.put(new ResourceLocation(file.getKey().m_135827_(), name.substring(path.length() + 1, name.length() - ".json".length())),
                        JsonParser.parseReader(reader).getAsJsonObject());
            } catch (IOException exception) {
                throw new UncheckedIOException("Cannot read " + file.getKey(), exception);
            }
        }
        return read;
    }

    private void listDirectory(Path base, String path, Predicate<ResourceLocation> filter, Map<ResourceLocation, Resource> found) throws IOException {
        File[] namespaces = base.toFile().listFiles(File::isDirectory);
        if (namespaces == null) {
            return;
        }
        for (File namespace : namespaces) {
            Path dir = namespace.toPath().resolve(path);
            if (!Files.isDirectory(dir)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String relative = namespace.toPath().relativize(file).toString().replace(File.separatorChar, '/');
                    ResourceLocation id = new ResourceLocation(namespace.getName(), relative);
                    if (filter.test(id)) {
                        found.putIfAbsent(id, new Resource(file.toUri().toURL()));
                    }
                }
            }
        }
    }

    private void listJar(JarFile jar, URL jarUrl, String path, Predicate<ResourceLocation> filter, Map<ResourceLocation, Resource> found) throws IOException {
        String prefix = root + "/";
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            JarEntry entry = entries.nextElement();
            String name = entry.getName();
            if (entry.isDirectory() || !name.startsWith(prefix)) {
                continue;
            }
            String rest = name.substring(prefix.length());
            int slash = rest.indexOf('/');
            if (slash < 0 || !rest.startsWith(path + "/", slash + 1)) {
                continue;
            }
            ResourceLocation id = new ResourceLocation(rest.substring(0, slash), rest.substring(slash + 1));
            if (filter.test(id)) {
                found.putIfAbsent(id, new Resource(new URL("jar:" + jarUrl + "!/" + name)));
            }
        }
    }
}
