package com.fenvivo.poisondragons.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * Placeholder (issue 8, items): a plain sword of the given tier, with vanilla attack values; the
 * dragonsteel modifiers, poison hit and tooltip are not written yet.
 */
public class PoisonDragonsteelSwordItem extends SwordItem {
    public PoisonDragonsteelSwordItem(Tier tier) {
        super(tier, 3, -2.4F, new Item.Properties());
    }
}
