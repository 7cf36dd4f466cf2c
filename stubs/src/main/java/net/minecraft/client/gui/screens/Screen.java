// Stand-in for Minecraft's Screen (the host): only the members this mod calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;

public class Screen implements Renderable {
    public int f_96543_;
    protected Font f_96547_;
    protected Screen() {
    }
    public void m_280273_(GuiGraphics p0) {
    }
}
