// Stand-in for Minecraft's ParticleEngine (the host): ticks the client's particles and draws them each frame.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.Tesselator;
import net.minecraft.client.Camera;

public class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();

    /** add. */
    public void m_107344_(Particle particle) {
        particles.add(particle);
    }

    /** tick: every particle, dropping the dead. */
    public void m_107388_() {
        for (Particle particle : new ArrayList<>(particles)) {
            particle.m_5989_();
        }
        particles.removeIf(particle -> !particle.m_107276_());
    }

    /** render: every particle into the tesselator's buffer, then drawn. */
    public void m_107336_(Camera camera, float partialTick) {
        Tesselator tesselator = Tesselator.m_85913_();
        for (Particle particle : particles) {
            particle.m_5744_(tesselator.m_85915_(), camera, partialTick);
        }
        tesselator.m_85914_();
    }

    /** The live particles. */
    public int count() {
        return particles.size();
    }
}
