// Stand-in for Minecraft's DamageSources (the host): only the members this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    protected DamageSources() {
    }
    public DamageSource m_268989_() {
        return null;
    }
    public DamageSource m_269075_(Player p0) {
        return null;
    }
    public DamageSource m_269264_() {
        return null;
    }
    public DamageSource m_269418_(AbstractArrow p0, Entity p1) {
        return null;
    }
    public DamageSource m_287172_() {
        return null;
    }
}
