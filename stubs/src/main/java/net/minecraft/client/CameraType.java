// Stand-in for Minecraft's CameraType (the host): only the members this mod calls.
package net.minecraft.client;

public enum CameraType {
    ;

    public boolean m_90612_() {
        return false;
    }
}
