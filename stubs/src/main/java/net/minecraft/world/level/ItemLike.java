// Stand-in for Minecraft's ItemLike (the host): only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    default Item m_5456_() {
        return null;
    }
}
