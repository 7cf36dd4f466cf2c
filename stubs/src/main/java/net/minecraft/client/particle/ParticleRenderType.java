// Stand-in for Minecraft's ParticleRenderType (the host): how a particle is batched; CUSTOM ones draw themselves.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    /** CUSTOM. */
    ParticleRenderType f_107433_ = new ParticleRenderType() {
    };
}
