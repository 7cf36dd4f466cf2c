// Stand-in for Ice and Fire's dragon armor piece (another mod): an unstackable item for one of a dragon's four armor slots.
package com.github.alexthe666.iceandfire.item;

import net.minecraft.world.item.Item;

public class ItemDragonArmor extends Item {
    public static final String[] PARTS = {"head", "neck", "body", "tail"};
    /** The part this piece covers: an index into PARTS. */
    public final int type;

    public ItemDragonArmor(int type) {
        super(new Item.Properties().m_41487_(1));
        this.type = type;
    }
}
