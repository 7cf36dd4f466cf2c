// Stand-in for Minecraft's Arrow (the host): only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    protected Arrow() {
    }
    public Arrow(Level p0, double p1, double p2, double p3) {
    }
}
