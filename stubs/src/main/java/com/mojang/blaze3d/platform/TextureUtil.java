// Stand-in for Minecraft's TextureUtil (the host): only the members this mod calls.
package com.mojang.blaze3d.platform;

public class TextureUtil {
    protected TextureUtil() {
    }
    public static void prepareImage(int p0, int p1, int p2) {
    }
}
