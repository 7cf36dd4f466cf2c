// Stand-in for Minecraft's Camera (the host): where the frame is seen from and how it is turned.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();

    /** setup: at the entity's eyes (4 blocks back when detached), turned by its yaw and pitch. */
    public void m_90575_(Entity entity, boolean detached, float partialTick) {
        float yaw = entity.f_19859_ + (entity.m_146908_() - entity.f_19859_) * partialTick;
        float pitch = entity.f_19860_ + (entity.m_146909_() - entity.f_19860_) * partialTick;
        rotation.rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0.0F);
        position = entity.m_20299_(partialTick);
        if (detached) {
            position = position.m_82546_(entity.m_20154_().m_82490_(4.0D));
        }
    }

    /** rotation. */
    public Quaternionf m_253121_() {
        return rotation;
    }

    /** getPosition. */
    public Vec3 m_90583_() {
        return position;
    }
}
