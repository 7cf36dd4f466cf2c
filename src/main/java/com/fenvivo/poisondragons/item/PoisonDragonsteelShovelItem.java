package com.fenvivo.poisondragons.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tier;

/**
 * Placeholder (issue 8, items): a plain shovel of the given tier, with vanilla attack values; the
 * dragonsteel modifiers, poison hit and tooltip are not written yet.
 */
public class PoisonDragonsteelShovelItem extends ShovelItem {
    public PoisonDragonsteelShovelItem(Tier tier) {
        super(tier, 1.5F, -3.0F, new Item.Properties());
    }
}
