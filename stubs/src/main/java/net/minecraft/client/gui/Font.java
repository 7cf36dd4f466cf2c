// Stand-in for Minecraft's Font (the host): text width in GUI pixels (6 per character, as the default font's letters mostly are).
package net.minecraft.client.gui;

public class Font {
    /** width. */
    public int m_92895_(String text) {
        return text.length() * 6;
    }
}
