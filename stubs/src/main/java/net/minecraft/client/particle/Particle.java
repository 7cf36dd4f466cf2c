// Stand-in for Minecraft's Particle (the host): only the members this mod calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    public float f_107204_;
    public double f_107209_;
    public double f_107210_;
    public double f_107211_;
    public double f_107212_;
    public double f_107213_;
    public double f_107214_;
    public double f_107215_;
    public double f_107216_;
    public double f_107217_;
    protected RandomSource f_107223_;
    public int f_107224_;
    public float f_107227_;
    public float f_107228_;
    public float f_107229_;
    public float f_107230_;
    public float f_107231_;
    protected Particle() {
    }
    public void m_107264_(double p0, double p1, double p2) {
    }
    public void m_107274_() {
    }
    public void m_5989_() {
    }
    public int m_107273_() {
        return 0;
    }
    public abstract void m_5744_(VertexConsumer p0, Camera p1, float p2);
    public int m_6355_(float p0) {
        return 0;
    }
    public abstract ParticleRenderType m_7556_();
}
