// Stand-in for Minecraft's CubeListBuilder (the host): the boxes of one model part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    final List<float[]> cubes = new ArrayList<>();

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** addBox: a box from (x, y, z) of the given size, grown by the deformation on every side. */
    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
        float g = deformation.grow;
        cubes.add(new float[]{x - g, y - g, z - g, width + 2.0F * g, height + 2.0F * g, depth + 2.0F * g});
        return this;
    }
}
