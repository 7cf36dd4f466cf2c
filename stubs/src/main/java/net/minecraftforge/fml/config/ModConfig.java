// Stand-in for Forge's ModConfig (the host): only the members this mod calls, on night-config.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.common.ForgeConfigSpec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.Objects;

/** One registered config file: a spec, its type and the mod that owns it. */
public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;
    private CommentedFileConfig configData;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this(type, spec, modId, modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = Objects.requireNonNull(type, "type");
        this.spec = Objects.requireNonNull(spec, "spec");
        this.modId = Objects.requireNonNull(modId, "modId");
        this.fileName = Objects.requireNonNull(fileName, "fileName");
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return fileName;
    }

    /** The loaded file config, or null before {@link #load}. */
    public CommentedFileConfig getConfigData() {
        return configData;
    }

    /**
     * Opens {@code configDir/getFileName()} (creating the folder, and the file with every default
     * and comment when absent), corrects it against the spec, saves it and binds the spec to it.
     * A file that is not valid TOML is moved aside to {@code <name>.bak} and recreated.
     */
    public synchronized void load(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not create config folder " + configDir, e);
        }
        Path file = configDir.resolve(fileName);
        CommentedFileConfig data = open(file);
        try {
            data.load();
        } catch (ParsingException e) {
            data.close();
            try {
                Files.move(file, file.resolveSibling(fileName + ".bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException moveFailure) {
                e.addSuppressed(moveFailure);
                throw new IllegalStateException("Config file " + file + " is not valid TOML and could not be moved aside", e);
            }
            System.err.println("[ModConfig] " + file + " is not valid TOML (" + e.getMessage()
                    + "); moved to " + fileName + ".bak and recreated with defaults");
            data = open(file);
            data.load();
        }
        int corrected = spec.correct(data);
        data.save();
        if (corrected > 0) {
            System.out.println("[ModConfig] " + file + ": " + corrected + " missing or invalid value(s) set to default");
        }
        CommentedFileConfig previous = configData;
        configData = data;
        spec.setConfig(data);
        if (previous != null) {
            previous.close();
        }
    }

    /** Writes the in-memory values to the file, if loaded. */
    public synchronized void save() {
        if (configData != null) {
            configData.save();
        }
    }

    private static CommentedFileConfig open(Path file) {
        return CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync()
                .preserveInsertionOrder()
                .onFileNotFound(FileNotFoundAction.CREATE_EMPTY)
                .writingMode(WritingMode.REPLACE)
                .build();
    }

    @Override
    public String toString() {
        return "ModConfig[" + modId + ", " + type + ", " + fileName + "]";
    }
}
