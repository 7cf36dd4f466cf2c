// Stand-in for Minecraft's Inventory (the host): only the members this mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.Nameable;

public class Inventory implements Container, Nameable {
    public int f_35977_;
    public Player f_35978_;
    protected Inventory() {
    }
}
