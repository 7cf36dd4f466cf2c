// Stand-in for Minecraft's ThrownPotion (the host): only the members this mod calls.
package net.minecraft.world.entity.projectile;

public class ThrownPotion extends ThrowableItemProjectile {
    protected ThrownPotion() {
    }
}
