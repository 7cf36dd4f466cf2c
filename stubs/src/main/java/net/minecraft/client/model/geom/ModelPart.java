// Stand-in for Minecraft's ModelPart (the host): a part's boxes, pivot, rotation and named children (the mod copies poses between parts), and how a box is drawn.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class ModelPart {
    /** x, y, z: the pivot point in the parent. */
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    /** The boxes, each x, y, z, width, height, depth (as renderCube takes them). */
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart() {
        this(List.of(), Map.of());
    }

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** copyFrom: takes the other part's pivot and rotation. */
    public void m_104315_(ModelPart other) {
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
    }

    /** Draws a box given in model pixels (x, y, z, width, height, depth; 16 to a block) as six quads through the pose. */
    public static void renderCube(PoseStack.Pose pose, VertexConsumer consumer, float[] box, float u, float v, int light, int overlay, float red, float green, float blue, float alpha) {
        float x0 = box[0] / 16.0F, y0 = box[1] / 16.0F, z0 = box[2] / 16.0F;
        float x1 = x0 + box[3] / 16.0F, y1 = y0 + box[4] / 16.0F, z1 = z0 + box[5] / 16.0F;
        float[][] faces = {
            {x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, 0, -1, 0}, {x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0, 0, 1, 0},
            {x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0, 0, 0, -1}, {x1, y0, z1, x1, y1, z1, x0, y1, z1, x0, y0, z1, 0, 0, 1},
            {x0, y0, z1, x0, y1, z1, x0, y1, z0, x0, y0, z0, -1, 0, 0}, {x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1, 1, 0, 0}};
        Matrix4f position = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        for (float[] f : faces) {
            for (int i = 0; i < 4; i++) {
                consumer.m_252986_(position, f[i * 3], f[i * 3 + 1], f[i * 3 + 2]).m_85950_(red, green, blue, alpha)
                    .m_7421_(u, v).m_86008_(overlay).m_85969_(light).m_252939_(normal, f[12], f[13], f[14]).m_5752_();
            }
        }
    }
}
