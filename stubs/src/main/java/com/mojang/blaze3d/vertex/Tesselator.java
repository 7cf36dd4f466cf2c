// Stand-in for Minecraft's Tesselator (the host): only the members this mod calls.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    protected Tesselator() {
    }
    public static Tesselator m_85913_() {
        return null;
    }
    public void m_85914_() {
    }
    public BufferBuilder m_85915_() {
        return null;
    }
}
