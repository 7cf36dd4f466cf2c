// Stand-in for DataFixerUpper's Either (the host): only the members this mod calls.
package com.mojang.datafixers.util;

import java.util.function.Function;

public class Either<L, R> {
    protected Either() {
    }
    public <U> U map(Function<? super L,? extends U> p0, Function<? super R,? extends U> p1) {
        return null;
    }
}
