// Stand-in for Minecraft's Clearable (the host): only the members this mod calls.
package net.minecraft.world;

public interface Clearable {
    default void m_6211_() {
    }
}
