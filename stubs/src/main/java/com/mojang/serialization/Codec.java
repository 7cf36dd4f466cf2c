// Stand-in for DataFixerUpper's Codec (the host): reads a value from its JSON form, the one direction the host uses.
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public interface Codec<A> {
    Codec<String> STRING = JsonElement::getAsString;

    /** Reads the value from its JSON form (host-internal; DataFixerUpper decodes through JsonOps). */
    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    default Codec<List<A>> listOf() {
        return json -> {
            List<A> values = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                values.add(decode(element));
            }
            return values;
        };
    }
}
