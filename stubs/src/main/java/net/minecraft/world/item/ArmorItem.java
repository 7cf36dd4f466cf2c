// Stand-in for Minecraft's ArmorItem (the host): only the members this mod calls.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    protected ArmorItem() {
    }
    public ArmorItem(ArmorMaterial p0, ArmorItem.Type p1, Item.Properties p2) {
    }

    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS;

    }

}
