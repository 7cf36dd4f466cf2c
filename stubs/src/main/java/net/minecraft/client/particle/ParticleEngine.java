// Stand-in for Minecraft's ParticleEngine (the host): only the members this mod calls.
package net.minecraft.client.particle;

public class ParticleEngine {
    protected ParticleEngine() {
    }
    public void m_107344_(Particle p0) {
    }
}
