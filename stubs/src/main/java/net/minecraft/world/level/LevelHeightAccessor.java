// Stand-in for Minecraft's LevelHeightAccessor (the host): the vertical build range of a level.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141937_();

    default int m_151558_() {
        return m_141937_() + m_141928_();
    }

    int m_141928_();
}
