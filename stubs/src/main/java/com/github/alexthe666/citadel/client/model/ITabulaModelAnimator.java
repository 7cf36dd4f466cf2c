// Stand-in for Citadel's ITabulaModelAnimator (the host): only the members this mod calls.
package com.github.alexthe666.citadel.client.model;

import net.minecraft.world.entity.Entity;

public interface ITabulaModelAnimator<T extends Entity> {
    default void setRotationAngles(TabulaModel p0, T p1, float p2, float p3, float p4, float p5, float p6, float p7) {
    }
}
