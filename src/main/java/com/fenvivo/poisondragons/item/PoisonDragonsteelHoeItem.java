package com.fenvivo.poisondragons.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Tier;

/**
 * Placeholder (issue 8, items): a plain hoe of the given tier, with vanilla attack values; the
 * dragonsteel modifiers, poison hit and tooltip are not written yet.
 */
public class PoisonDragonsteelHoeItem extends HoeItem {
    public PoisonDragonsteelHoeItem(Tier tier) {
        super(tier, -4, 0.0F, new Item.Properties());
    }
}
