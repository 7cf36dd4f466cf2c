// Stand-in for Minecraft's Font (the host): only the members this mod calls.
package net.minecraft.client.gui;

public class Font {
    protected Font() {
    }
    public int m_92895_(String p0) {
        return 0;
    }
}
