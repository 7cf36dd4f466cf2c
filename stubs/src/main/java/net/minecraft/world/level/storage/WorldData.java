// Stand-in for Minecraft's WorldData (the host): the saved settings of a world.
package net.minecraft.world.level.storage;

public interface WorldData {
    /** getLevelName. */
    String m_5462_();
}
