// Stand-in for DataFixerUpper's Pair (the host): only the members this mod calls.
package com.mojang.datafixers.util;

public class Pair<F, S> {
    protected Pair() {
    }
    public F getFirst() {
        return null;
    }
}
