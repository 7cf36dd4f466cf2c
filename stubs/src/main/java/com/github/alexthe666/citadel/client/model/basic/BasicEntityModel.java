// Stand-in for Citadel's BasicEntityModel (the host): only the members this mod calls.
package com.github.alexthe666.citadel.client.model.basic;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public class BasicEntityModel<T extends Entity> extends EntityModel<T> {
    protected BasicEntityModel() {
    }
    public void m_6973_(T p0, float p1, float p2, float p3, float p4, float p5) {
    }
    public void m_7695_(PoseStack p0, VertexConsumer p1, int p2, int p3, float p4, float p5, float p6, float p7) {
    }
}
