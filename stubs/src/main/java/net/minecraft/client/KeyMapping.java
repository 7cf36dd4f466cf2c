// Stand-in for Minecraft's KeyMapping (the host): a named key binding that is held or not.
package net.minecraft.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyMapping {
    /** Every key mapping by name, as the options screen lists them. */
    private static final Map<String, KeyMapping> ALL = new ConcurrentHashMap<>();
    private boolean down;

    /** A mapping under its name, bound by default to the key code (GLFW), listed in the category. */
    public KeyMapping(String name, int key, String category) {
        ALL.put(name, this);
    }

    /** The mapping with this name, or null. */
    public static KeyMapping byName(String name) {
        return ALL.get(name);
    }

    /** isDown: held. */
    public boolean m_90857_() {
        return down;
    }

    /** setDown. */
    public void m_7249_(boolean down) {
        this.down = down;
    }
}
