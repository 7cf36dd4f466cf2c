// Stand-in for Citadel's Animation (a library, not the host): an animation's length in ticks.
package com.github.alexthe666.citadel.animation;

public class Animation {
    private final int duration;

    protected Animation(int duration) {
        this.duration = duration;
    }

    public static Animation create(int duration) {
        return new Animation(duration);
    }

    /** getDuration: the length in ticks given to create. */
    public int getDuration() {
        return duration;
    }
}
