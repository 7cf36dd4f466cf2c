// Stand-in for Minecraft's ContainerData (the host): a few ints a menu keeps in step (e.g. cook progress).
package net.minecraft.world.inventory;

public interface ContainerData {
    int m_6413_(int index);

    void m_8050_(int index, int value);

    int m_6499_();
}
