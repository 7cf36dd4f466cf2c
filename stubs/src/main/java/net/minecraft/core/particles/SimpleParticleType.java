// Stand-in for Minecraft's SimpleParticleType (the host): a particle type that is its own options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super();
    }

    @Override
    public SimpleParticleType m_6012_() {
        return this;
    }
}
