// Stand-in for Minecraft's Options (the host): only the members this mod calls.
package net.minecraft.client;

public class Options {
    public KeyMapping f_92089_;
    public KeyMapping f_92095_;
    protected Options() {
    }
    public CameraType m_92176_() {
        return null;
    }
}
