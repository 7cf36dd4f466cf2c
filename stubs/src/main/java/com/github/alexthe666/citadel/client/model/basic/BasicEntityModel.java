// Stand-in for Citadel's BasicEntityModel (a library, not the host): an entity model drawn from its root parts.
package com.github.alexthe666.citadel.client.model.basic;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public abstract class BasicEntityModel<T extends Entity> extends EntityModel<T> {
    public int texWidth = 64;
    public int texHeight = 32;

    /** The root parts; each draws its own children. */
    public abstract Iterable<BasicModelPart> parts();

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        for (BasicModelPart part : parts()) {
            part.render(poseStack, consumer, light, overlay, red, green, blue, alpha);
        }
    }
}
