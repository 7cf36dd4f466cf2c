// Stand-in for Citadel's Animation (the host): only the members this mod calls.
package com.github.alexthe666.citadel.animation;

public class Animation {
    protected Animation() {
    }
    public static Animation create(int p0) {
        return null;
    }
    /** getDuration: the length in ticks given to create. */
    public int getDuration() {
        return 0;
    }
}
