// Stand-in for Minecraft's NativeImage (the host): only the members this mod calls.
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;

public class NativeImage implements AutoCloseable {
    protected NativeImage() {
    }
    public void m_166411_(int p0, int p1, int p2) {
    }
    public int m_84982_() {
        return 0;
    }
    public int m_84985_(int p0, int p1) {
        return 0;
    }
    public void m_85040_(int p0, int p1, int p2, boolean p3) {
    }
    public static NativeImage m_85058_(InputStream p0) throws IOException {
        return null;
    }
    public int m_85084_() {
        return 0;
    }
    public void close() {
    }
}
