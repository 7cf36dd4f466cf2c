// Stand-in for Minecraft's ContainerData (the host): only the members this mod calls.
package net.minecraft.world.inventory;

public interface ContainerData {
    default int m_6413_(int p0) {
        return 0;
    }
}
