// Stand-in for Citadel's IAnimatedEntity (a library, not the host): an entity that plays one Animation at a time.
package com.github.alexthe666.citadel.animation;

public interface IAnimatedEntity {
    Animation NO_ANIMATION = Animation.create(0);

    Animation getAnimation();

    int getAnimationTick();

    Animation[] getAnimations();

    void setAnimation(Animation animation);

    void setAnimationTick(int tick);
}
