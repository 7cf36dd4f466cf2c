// Stand-in for Minecraft's Renderable (the host): only the members this mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    default void m_88315_(GuiGraphics p0, int p1, int p2, float p3) {
    }
}
