// Stand-in for Citadel's ITabulaModelAnimator (a library, not the host): poses a TabulaModel each frame.
package com.github.alexthe666.citadel.client.model;

import net.minecraft.world.entity.Entity;

public interface ITabulaModelAnimator<T extends Entity> {
    void setRotationAngles(TabulaModel model, T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float rotationYaw, float rotationPitch, float scale);
}
