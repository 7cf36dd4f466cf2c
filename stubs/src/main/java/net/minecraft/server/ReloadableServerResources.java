// Stand-in for Minecraft's ReloadableServerResources (the host): the server's data-pack content (loot tables, recipes).
package net.minecraft.server;

import net.minecraft.world.level.storage.loot.LootDataManager;

public class ReloadableServerResources {
    private final LootDataManager lootData = new LootDataManager();

    public ReloadableServerResources() {
    }

    /** getLootData. */
    public LootDataManager m_278801_() {
        return lootData;
    }
}
