// Stand-in for Minecraft's ServerLevelAccessor (the host): only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    default ServerLevel m_6018_() {
        return null;
    }
}
