// Stand-in for Citadel's IAnimatedEntity (the host): only the members this mod calls.
package com.github.alexthe666.citadel.animation;

public interface IAnimatedEntity {
    Animation NO_ANIMATION = null;
    default Animation getAnimation() {
        return null;
    }
    default int getAnimationTick() {
        return 0;
    }
    default Animation[] getAnimations() {
        return null;
    }
    default void setAnimation(Animation p0) {
    }
    default void setAnimationTick(int p0) {
    }
}
