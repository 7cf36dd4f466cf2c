// Stand-in for Minecraft's BlockItem (the host): only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    protected BlockItem() {
    }
    public BlockItem(Block p0, Item.Properties p1) {
    }
}
