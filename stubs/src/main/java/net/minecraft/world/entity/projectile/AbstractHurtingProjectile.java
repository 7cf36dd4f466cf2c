// Stand-in for Minecraft's AbstractHurtingProjectile (the host): only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.particles.ParticleOptions;

public class AbstractHurtingProjectile extends Projectile {
    public double f_36813_;
    public double f_36814_;
    public double f_36815_;
    protected AbstractHurtingProjectile() {
    }
    protected float m_6884_() {
        return 0.0F;
    }
    protected ParticleOptions m_5967_() {
        return null;
    }
}
