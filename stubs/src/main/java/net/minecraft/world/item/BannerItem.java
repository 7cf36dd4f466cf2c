// Stand-in for Minecraft's BannerItem (the host): the item form of a banner; the mod only tests for it.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BannerItem extends BlockItem {
    public BannerItem(Block block, Block wallBlock, Item.Properties properties) {
        super(block, properties);
    }
}
