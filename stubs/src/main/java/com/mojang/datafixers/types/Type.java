// Stand-in for DataFixerUpper's Type (the host): only the members this mod calls.
package com.mojang.datafixers.types;

public class Type<A> {
    protected Type() {
    }
}
