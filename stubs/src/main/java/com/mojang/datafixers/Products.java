// Stand-in for DataFixerUpper's Products: the grouped fields of a record codec, applied to the record's constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;

public interface Products {
    record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        /**
         * The instance argument is ignored here: each field decodes the same input in order, and
         * the results go to the function.
         */
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<F1, F2, O> function) {
            return RecordCodecBuilder.of(json -> function.apply(f1.decode(json), f2.decode(json)));
        }
    }

    record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function3<F1, F2, F3, O> function) {
            return RecordCodecBuilder.of(json -> function.apply(f1.decode(json), f2.decode(json), f3.decode(json)));
        }
    }
}
