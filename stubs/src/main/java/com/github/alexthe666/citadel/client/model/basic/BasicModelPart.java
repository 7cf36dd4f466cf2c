// Stand-in for Citadel's BasicModelPart (a library, not the host): a model box with its pivot, rotation, cubes and children.
package com.github.alexthe666.citadel.client.model.basic;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import org.joml.Quaternionf;

public class BasicModelPart {
    public float rotationPointX;
    public float rotationPointY;
    public float rotationPointZ;
    public float rotateAngleX;
    public float rotateAngleY;
    public float rotateAngleZ;
    public int textureOffsetX;
    public int textureOffsetY;
    public float textureWidth = 64.0F;
    public float textureHeight = 32.0F;
    /** Boxes in model pixels: x, y, z, width, height, depth. */
    protected final List<float[]> cubeList = new ArrayList<>();
    public final List<BasicModelPart> childModels = new ArrayList<>();

    protected BasicModelPart() {
    }

    public void setRotationPoint(float x, float y, float z) {
        rotationPointX = x;
        rotationPointY = y;
        rotationPointZ = z;
    }

    public void addBox(float x, float y, float z, float width, float height, float depth) {
        cubeList.add(new float[] {x, y, z, width, height, depth});
    }

    public void addChild(BasicModelPart child) {
        childModels.add(child);
    }

    /** Moves to the pivot (pixels are 1/16 block) and turns by Z, then Y, then X. */
    public void translateRotate(PoseStack poseStack) {
        poseStack.m_252880_(rotationPointX / 16.0F, rotationPointY / 16.0F, rotationPointZ / 16.0F);
        if (rotateAngleX != 0.0F || rotateAngleY != 0.0F || rotateAngleZ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(rotateAngleZ, rotateAngleY, rotateAngleX));
        }
    }

    /** Draws each cube as six quads through the pose, then the children. */
    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        translateRotate(poseStack);
        for (float[] cube : cubeList) {
            ModelPart.renderCube(poseStack.m_85850_(), consumer, cube, textureOffsetX / textureWidth, textureOffsetY / textureHeight, light, overlay, red, green, blue, alpha);
        }
        for (BasicModelPart child : childModels) {
            child.render(poseStack, consumer, light, overlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }
}
