// Stand-in for Minecraft's Zombie (the host): only the members this mod calls.
package net.minecraft.world.entity.monster;

public class Zombie extends Monster {
    protected Zombie() {
    }
}
