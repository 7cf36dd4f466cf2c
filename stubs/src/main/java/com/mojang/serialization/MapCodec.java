// Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    /** The field as one part of a record codec; the getter is only needed for encoding, which the host never does. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(json -> {
            JsonElement value = json.get(name);
            if (value == null) {
                throw new IllegalArgumentException("No key " + name + " in " + json);
            }
            return codec.decode(value);
        });
    }
}
