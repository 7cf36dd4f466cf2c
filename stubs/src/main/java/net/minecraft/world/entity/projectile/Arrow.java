// Stand-in for Minecraft's Arrow (the host): the plain arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    public Arrow(EntityType<? extends Arrow> p0, Level p1) {
        super(p0, p1);
    }
    public Arrow(Level p0, double p1, double p2, double p3) {
        super(EntityType.f_20548_, p1, p2, p3, p0);
    }
}
