// Stand-in for Minecraft's Monster (the host): only the members this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;

public class Monster extends PathfinderMob {
    protected Monster() {
    }
}
