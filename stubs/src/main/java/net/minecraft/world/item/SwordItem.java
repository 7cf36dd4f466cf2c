// Stand-in for Minecraft's SwordItem (the host): only the members this mod calls.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    protected SwordItem() {
    }
    public SwordItem(Tier p0, int p1, float p2, Item.Properties p3) {
    }
}
