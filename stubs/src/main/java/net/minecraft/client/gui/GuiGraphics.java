// Stand-in for Minecraft's GuiGraphics (the host): only the members this mod calls.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    protected GuiGraphics() {
    }
    public int m_280056_(Font p0, String p1, int p2, int p3, int p4, boolean p5) {
        return 0;
    }
    public void m_280218_(ResourceLocation p0, int p1, int p2, int p3, int p4, int p5, int p6) {
    }
}
