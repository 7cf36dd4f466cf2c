// Stand-in for Minecraft's WorldData (the host): only the members this mod calls.
package net.minecraft.world.level.storage;

public interface WorldData {
    default String m_5462_() {
        return null;
    }
}
