// Stand-in for Minecraft's Pig (the host): only the members this mod calls.
package net.minecraft.world.entity.animal;

public class Pig extends Animal {
    protected Pig() {
    }
}
