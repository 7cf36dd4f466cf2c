// Stand-in for Citadel's TabulaModelContainer (a library, not the host): a Tabula model.json as read: texture size and the cube tree.
package com.github.alexthe666.citadel.client.model.container;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class TabulaModelContainer {
    private final JsonObject json;

    public TabulaModelContainer(JsonObject json) {
        this.json = json;
    }

    public int getTextureWidth() {
        return json.has("textureWidth") ? json.get("textureWidth").getAsInt() : 64;
    }

    public int getTextureHeight() {
        return json.has("textureHeight") ? json.get("textureHeight").getAsInt() : 32;
    }

    /** The root cubes: objects with name, position, rotation (degrees), offset, dimensions, txOffset, mirror, children. */
    public JsonArray getCubes() {
        return json.has("cubes") ? json.getAsJsonArray("cubes") : new JsonArray();
    }
}
