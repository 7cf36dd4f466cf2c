// Stand-in for Minecraft's AreaEffectCloud (the host): only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    protected AreaEffectCloud() {
    }
    public AreaEffectCloud(Level p0, double p1, double p2, double p3) {
    }
    public void m_19712_(float p0) {
    }
    public void m_19716_(MobEffectInstance p0) {
    }
    public void m_19718_(LivingEntity p0) {
    }
    public void m_19724_(ParticleOptions p0) {
    }
    public void m_19734_(int p0) {
    }
    protected void m_7378_(CompoundTag p0) {
    }
    protected void m_7380_(CompoundTag p0) {
    }
    protected void m_8097_() {
    }
}
