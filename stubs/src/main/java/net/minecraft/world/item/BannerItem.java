// Stand-in for Minecraft's BannerItem (the host): only the members this mod calls.
package net.minecraft.world.item;

public class BannerItem extends BlockItem {
    protected BannerItem() {
    }
}
