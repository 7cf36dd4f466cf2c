// Stand-in for Minecraft's ContainerListener (the host): told when a SimpleContainer's contents change.
package net.minecraft.world;

public interface ContainerListener {
    void m_5757_(Container container);
}
