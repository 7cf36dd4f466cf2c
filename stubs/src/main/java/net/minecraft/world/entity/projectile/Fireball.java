// Stand-in for Minecraft's Fireball (the host): only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Fireball extends AbstractHurtingProjectile {
    protected Fireball() {
    }
    public Fireball(EntityType<? extends Fireball> p0, Level p1) {
    }
    public Fireball(EntityType<? extends Fireball> p0, LivingEntity p1, double p2, double p3, double p4, Level p5) {
    }
}
