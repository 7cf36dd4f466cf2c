// Stand-in for Minecraft's ProjectileUtil (the host): only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

import java.util.function.Predicate;

public class ProjectileUtil {
    protected ProjectileUtil() {
    }
    public static HitResult m_278158_(Entity p0, Predicate<Entity> p1) {
        return null;
    }
    public static void m_37284_(Entity p0, float p1) {
    }
}
