// Stand-in for Minecraft's ContainerListener (the host): only the members this mod calls.
package net.minecraft.world;

public interface ContainerListener {
    default void m_5757_(Container p0) {
    }
}
