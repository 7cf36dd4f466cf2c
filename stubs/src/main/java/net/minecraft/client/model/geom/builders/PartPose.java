// Stand-in for Minecraft's PartPose (the host): where a model part's pivot sits in its parent.
package net.minecraft.client.model.geom.builders;

public class PartPose {
    public static final PartPose f_171404_ = m_171419_(0.0F, 0.0F, 0.0F);

    final float x;
    final float y;
    final float z;

    private PartPose(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** offset: a pivot at (x, y, z), not rotated. */
    public static PartPose m_171419_(float x, float y, float z) {
        return new PartPose(x, y, z);
    }
}
