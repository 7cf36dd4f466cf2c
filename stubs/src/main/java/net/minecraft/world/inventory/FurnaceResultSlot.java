// Stand-in for Minecraft's FurnaceResultSlot (the host): only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

public class FurnaceResultSlot extends Slot {
    protected FurnaceResultSlot() {
    }
    public FurnaceResultSlot(Player p0, Container p1, int p2, int p3, int p4) {
    }
}
