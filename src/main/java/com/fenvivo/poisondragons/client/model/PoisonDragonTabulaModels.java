/*
 * Loads Tabula models from the classpath: the base ground model, wrapped with the pose animator
 * for both the entity and the skull, and bare pose models by name. A .tbl resource is opened, and
 * its model.json entry is found and handed to the Tabula loader. Any IO or runtime failure
 * surfaces as an IllegalStateException naming the model.
 */
package com.fenvivo.poisondragons.client.model;

import com.github.alexthe666.citadel.client.model.AdvancedEntityModel;
import com.github.alexthe666.citadel.client.model.TabulaModel;
import com.github.alexthe666.citadel.client.model.TabulaModelHandler;
import com.github.alexthe666.citadel.client.model.container.TabulaModelContainer;
import com.fenvivo.poisondragons.entity.PoisonDragonEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class PoisonDragonTabulaModels {
    private static final String POISON_DRAGON_GROUND = "/assets/poison_dragons/models/tabula/poisondragon/poisondragon_ground.tbl";

    private PoisonDragonTabulaModels() {
    }

    public static AdvancedEntityModel<PoisonDragonEntity> createPoisonDragonModel() {
        try {
            // Each call reads the file again and attaches a new animator.
            return (AdvancedEntityModel) new TabulaModel(loadTabulaModel(POISON_DRAGON_GROUND), new PoisonDragonTabulaAnimator());
        } catch (IOException | RuntimeException exception) {
            throw new IllegalStateException("Missing Poison Dragon Tabula base model", exception);
        }
    }

    /**
     * Built from the same ground file and animator as the entity model.
     */
    public static TabulaModel createPoisonDragonSkullModel() {
        try {
            return new TabulaModel(loadTabulaModel(POISON_DRAGON_GROUND), new PoisonDragonTabulaAnimator());
        } catch (IOException | RuntimeException exception) {
            throw new IllegalStateException("Missing Poison Dragon skull Tabula model", exception);
        }
    }

    public static TabulaModel createPoisonDragonPoseModel(String pose) {
        // A pose name such as "sitting" resolves to poisondragon_sitting.tbl, and pose models are
        // built without an animator.
        String path = "/assets/poison_dragons/models/tabula/poisondragon/poisondragon_" + pose + ".tbl";
        try {
            return new TabulaModel(loadTabulaModel(path));
        } catch (IOException | RuntimeException exception) {
            throw new IllegalStateException("Missing Poison Dragon Tabula pose: " + pose, exception);
        }
    }

    private static TabulaModelContainer loadTabulaModel(String path) throws IOException {
        InputStream stream = TabulaModelHandler.INSTANCE.getClass().getClassLoader().getResourceAsStream(path);
        // ClassLoader resource names carry no leading slash, so a failed lookup is retried without
        // it.
        if (stream == null && path.startsWith("/")) {
            stream = TabulaModelHandler.INSTANCE.getClass().getClassLoader().getResourceAsStream(path.substring(1));
        }
        if (stream == null) {
            throw new IOException("Missing Tabula model resource: " + path);
        }
        return TabulaModelHandler.INSTANCE.loadTabulaModel(getModelJsonStream(path, stream));
    }

    // A .tbl file is a zip archive; returns the stream positioned at its model.json entry.
    private static InputStream getModelJsonStream(String name, InputStream file) throws IOException {
        ZipInputStream zip = new ZipInputStream(file);
        ZipEntry entry;
        do {
            entry = zip.getNextEntry();
            // Running out of entries before model.json is found ends the search with an
            // IOException, which the callers wrap.
            if (entry == null) {
                throw new IOException("No model.json present in " + name);
            }
        } while (!entry.getName().equals("model.json"));
        // The ZipInputStream itself is returned, so the reader consumes only the bytes of the
        // model.json entry.
        return zip;
    }
}
