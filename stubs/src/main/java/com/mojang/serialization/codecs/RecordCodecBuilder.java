// Stand-in for DataFixerUpper's RecordCodecBuilder: a codec for a record made from its fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> decoder;

    private RecordCodecBuilder(Function<JsonObject, F> decoder) {
        this.decoder = decoder;
    }

    /** A part that reads one value from the record's JSON object (host-internal). */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<JsonObject, F> decoder) {
        return new RecordCodecBuilder<>(decoder);
    }

    /** The value of this part in the record's JSON object (host-internal). */
    public F decode(JsonObject json) {
        return decoder.apply(json);
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return json -> record.decode(json.getAsJsonObject());
    }

    public static final class Instance<O> {
        public <F1, F2> Products.P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new Products.P2<>(f1, f2);
        }

        public <F1, F2, F3> Products.P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3) {
            return new Products.P3<>(f1, f2, f3);
        }
    }
}
