// Stand-in for Minecraft's ParticleType (the host): only the members this mod calls.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    protected ParticleType() {
    }
}
