// Stand-in for Citadel's TabulaModelHandler (a library, not the host): reads a Tabula model.json.
package com.github.alexthe666.citadel.client.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.github.alexthe666.citadel.client.model.container.TabulaModelContainer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class TabulaModelHandler {
    public static final TabulaModelHandler INSTANCE = new TabulaModelHandler();

    protected TabulaModelHandler() {
    }

    /**
     * Takes an already opened model.json stream; Citadel's handler is given a resource path and
     * reads the json out of a .tbl archive.
     */
    public TabulaModelContainer loadTabulaModel(InputStream stream) throws IOException {
        try {
            return new TabulaModelContainer(JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (JsonParseException | IllegalStateException e) {
            throw new IOException("Bad Tabula model.json", e);
        }
    }
}
