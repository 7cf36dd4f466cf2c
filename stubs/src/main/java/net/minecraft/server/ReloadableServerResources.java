// Stand-in for Minecraft's ReloadableServerResources (the host): only the members this mod calls.
package net.minecraft.server;

import net.minecraft.world.level.storage.loot.LootDataManager;

public class ReloadableServerResources {
    protected ReloadableServerResources() {
    }
    public LootDataManager m_278801_() {
        return null;
    }
}
