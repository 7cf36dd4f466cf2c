package com.fenvivo.poisondragons.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;

/**
 * Placeholder (issue 8, items): a plain pickaxe of the given tier, with vanilla attack values; the
 * dragonsteel modifiers, poison hit and tooltip are not written yet.
 */
public class PoisonDragonsteelPickaxeItem extends PickaxeItem {
    public PoisonDragonsteelPickaxeItem(Tier tier) {
        super(tier, 1, -2.8F, new Item.Properties());
    }
}
