// Stand-in for Minecraft's TextureUtil (the host): GL texture set-up, which has nothing to do without a GPU.
package com.mojang.blaze3d.platform;

public class TextureUtil {
    private TextureUtil() {
    }

    /** prepareImage: allocates the GL texture (id, width, height); no GL here. */
    public static void prepareImage(int id, int width, int height) {
    }
}
