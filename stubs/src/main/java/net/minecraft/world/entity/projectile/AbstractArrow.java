// Stand-in for Minecraft's AbstractArrow (the host): only the members this mod calls.
package net.minecraft.world.entity.projectile;

public class AbstractArrow extends Projectile {
    protected AbstractArrow() {
    }
}
