// Stand-in for Minecraft's AxeItem (the host): only the members this mod calls.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    protected AxeItem() {
    }
    public AxeItem(Tier p0, float p1, float p2, Item.Properties p3) {
    }
}
