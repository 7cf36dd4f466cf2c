// Stand-in for Minecraft's SingleQuadParticle (the host): only the members this mod calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;

public class SingleQuadParticle extends Particle {
    protected SingleQuadParticle() {
    }
    public float m_5902_(float p0) {
        return 0.0F;
    }
    public void m_5744_(VertexConsumer p0, Camera p1, float p2) {
    }
    public ParticleRenderType m_7556_() {
        return null;
    }
}
