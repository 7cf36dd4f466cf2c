// Stand-in for Minecraft's LootTable (the host): only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    protected LootTable() {
    }
    public ObjectArrayList<ItemStack> m_287195_(LootParams p0) {
        return null;
    }
}
