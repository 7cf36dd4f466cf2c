// Stand-in for Minecraft's Projectile (the host): only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class Projectile extends Entity {
    protected Projectile() {
    }
    public Entity m_19749_() {
        return null;
    }
    protected boolean m_5603_(Entity p0) {
        return false;
    }
    protected void m_6532_(HitResult p0) {
    }
    protected void m_7378_(CompoundTag p0) {
    }
    protected void m_7380_(CompoundTag p0) {
    }
    protected void m_8097_() {
    }
}
