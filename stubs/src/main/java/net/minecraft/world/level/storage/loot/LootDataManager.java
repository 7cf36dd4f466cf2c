// Stand-in for Minecraft's LootDataManager (the host): only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

public class LootDataManager {
    protected LootDataManager() {
    }
    public LootTable m_278676_(ResourceLocation p0) {
        return null;
    }
}
