// Stand-in for Minecraft's ParticleTypes (the host): only the members this mod calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123795_ = null;
    public static final SimpleParticleType f_123811_ = null;
    protected ParticleTypes() {
    }
}
