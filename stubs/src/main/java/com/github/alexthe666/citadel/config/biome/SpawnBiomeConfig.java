// Stand-in for Citadel's SpawnBiomeConfig: one JSON file per biome config, config/<namespace>/<path>.json, written with the
// defaults when absent and read back otherwise.
package com.github.alexthe666.citadel.config.biome;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SpawnBiomeConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private SpawnBiomeConfig() {
    }

    /** The spawn biomes configured under the name, from its file (created from defaults when missing or unreadable). */
    public static SpawnBiomeData create(ResourceLocation name, SpawnBiomeData defaults) {
        Path file = Paths.get("config", name.m_135827_(), name.m_135815_() + ".json");
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return SpawnBiomeData.fromJson(JsonParser.parseReader(reader).getAsJsonObject());
            } catch (IOException | RuntimeException exception) {
                System.err.println("Could not read biome config " + file + ", using defaults: " + exception);
                return defaults;
            }
        }
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(defaults.toJson(), writer);
            }
        } catch (IOException exception) {
            System.err.println("Could not write biome config " + file + ": " + exception);
        }
        return defaults;
    }
}
