// Stand-in for Minecraft's Husk (the host): the desert zombie.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Husk extends Zombie {
    public Husk(EntityType<? extends Husk> p0, Level p1) {
        super(p0, p1);
    }
}
