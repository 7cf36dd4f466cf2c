// Stand-in for Minecraft's ThrowableProjectile (the host): only the members this mod calls.
package net.minecraft.world.entity.projectile;

public class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile() {
    }
}
