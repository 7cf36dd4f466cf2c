// Stand-in for Minecraft's Particle (the host): a client-only point that moves by its velocity until its lifetime ends.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    public double f_107209_;
    public double f_107210_;
    public double f_107211_;
    public double f_107212_;
    public double f_107213_;
    public double f_107214_;
    public double f_107215_;
    public double f_107216_;
    public double f_107217_;
    protected boolean f_107220_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    public int f_107224_;
    /**
     * Fixed at 20 ticks in this stub; Minecraft's Particle picks a random lifetime in its
     * constructor.
     */
    protected int f_107225_ = 20;
    public float f_107227_ = 1.0F;
    public float f_107228_ = 1.0F;
    public float f_107229_ = 1.0F;
    public float f_107230_ = 1.0F;
    public float f_107231_;
    public float f_107204_;
    protected float f_172258_ = 0.98F;

    protected Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this.f_107208_ = level;
        m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
    }

    /** setPos. */
    public void m_107264_(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
    }

    /** remove. */
    public void m_107274_() {
        this.f_107220_ = true;
    }

    /** isAlive. */
    public boolean m_107276_() {
        return !f_107220_;
    }

    /** getLifetime. */
    public int m_107273_() {
        return f_107225_;
    }

    /** tick: older by one; gone at its lifetime; else moves by its velocity, which the friction slows. */
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        f_107204_ = f_107231_;
        if (f_107224_++ >= m_107273_()) {
            m_107274_();
            return;
        }
        // Moves freely in this stub, with no gravity or block collision, unlike Minecraft's
        // Particle tick.
        m_107264_(f_107212_ + f_107215_, f_107213_ + f_107216_, f_107214_ + f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    /** render. */
    public abstract void m_5744_(VertexConsumer consumer, Camera camera, float partialTick);

    /** getLightColor: full bright (there is no lighting here). */
    public int m_6355_(float partialTick) {
        // Fixed in this stub; Minecraft reads the light at the particle's block.
        return 0xF000F0;
    }

    /** getRenderType. */
    public abstract ParticleRenderType m_7556_();
}
