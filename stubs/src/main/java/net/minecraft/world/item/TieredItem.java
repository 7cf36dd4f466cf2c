// Stand-in for Minecraft's TieredItem (the host): only the members this mod calls.
package net.minecraft.world.item;

public class TieredItem extends Item {
    protected TieredItem() {
    }
}
