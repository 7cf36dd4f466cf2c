package com.fenvivo.poisondragons.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

/**
 * Placeholder (issue 8, items): plain armor of the given material; the colour's texture and
 * tooltip are not written yet.
 */
public class PoisonScaleArmorItem extends ArmorItem {
    private final String colour;

    public PoisonScaleArmorItem(ArmorMaterial material, ArmorItem.Type type, String colour) {
        super(material, type, new Item.Properties());
        this.colour = colour;
    }

    public String getColour() {
        return this.colour;
    }
}
