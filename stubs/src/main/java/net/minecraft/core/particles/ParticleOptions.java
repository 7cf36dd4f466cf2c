// Stand-in for Minecraft's ParticleOptions (the host): a particle to show, with its type.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
