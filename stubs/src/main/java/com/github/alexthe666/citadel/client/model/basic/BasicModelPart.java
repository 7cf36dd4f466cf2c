// Stand-in for Citadel's BasicModelPart (the host): only the members this mod calls.
package com.github.alexthe666.citadel.client.model.basic;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class BasicModelPart {
    public float rotateAngleX;
    public float rotateAngleY;
    public float rotateAngleZ;
    protected BasicModelPart() {
    }
    public void render(PoseStack p0, VertexConsumer p1, int p2, int p3, float p4, float p5, float p6, float p7) {
    }
}
