// Stand-in for Minecraft's DiggerItem (the host): only the members this mod calls.
package net.minecraft.world.item;

public class DiggerItem extends TieredItem {
    protected DiggerItem() {
    }
}
