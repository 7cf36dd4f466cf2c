// Stand-in for Forge's ProjectileImpactEvent (the host): fired before a projectile's hit is handled.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

public class ProjectileImpactEvent extends EntityEvent {
    public ProjectileImpactEvent(Projectile projectile, HitResult rayTraceResult) {
        super(projectile);
    }

    public Projectile getProjectile() {
        return (Projectile) getEntity();
    }
}
