// Stand-in for Minecraft's KeyMapping (the host): only the members this mod calls.
package net.minecraft.client;

public class KeyMapping {
    protected KeyMapping() {
    }
    public boolean m_90857_() {
        return false;
    }
}
