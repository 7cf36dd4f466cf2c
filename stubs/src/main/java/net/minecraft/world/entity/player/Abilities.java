// Stand-in for Minecraft's Abilities (the host): only the members this mod calls.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_;
    public boolean f_35937_;
    protected Abilities() {
    }
}
