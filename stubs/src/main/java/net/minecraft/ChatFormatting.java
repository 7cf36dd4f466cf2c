// Stand-in for Minecraft's ChatFormatting (the host): text colours; getString() ignores them.
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
    DARK_GREEN, GRAY;

    // getName: the lower-case name used in JSON text
    public String m_126666_() {
        return name().toLowerCase(Locale.ROOT);
    }

    // getByName
    public static ChatFormatting m_126657_(String name) {
        for (ChatFormatting formatting : values()) {
            if (formatting.m_126666_().equals(name)) {
                return formatting;
            }
        }
        return null;
    }
}
