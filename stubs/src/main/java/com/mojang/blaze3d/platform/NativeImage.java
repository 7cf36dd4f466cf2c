// Stand-in for Minecraft's NativeImage (the host): a decoded PNG's pixels (ABGR ints, as Minecraft keeps them); no GL upload.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** read: decodes a PNG. */
    public static NativeImage m_85058_(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Not an image");
        }
        NativeImage out = new NativeImage(image.getWidth(), image.getHeight());
        for (int y = 0; y < out.height; y++) {
            for (int x = 0; x < out.width; x++) {
                int argb = image.getRGB(x, y);
                out.pixels[y * out.width + x] = (argb & 0xFF00FF00) | ((argb & 0xFF) << 16) | ((argb >> 16) & 0xFF);
            }
        }
        return out;
    }

    /** getWidth. */
    public int m_84982_() {
        return width;
    }

    /** getHeight. */
    public int m_85084_() {
        return height;
    }

    /** getPixelRGBA: the pixel as ABGR. */
    public int m_84985_(int x, int y) {
        return pixels[y * width + x];
    }

    /** blendPixel: draws an ABGR colour over the pixel by its alpha. */
    public void m_166411_(int x, int y, int abgr) {
        int old = pixels[y * width + x];
        float a = (abgr >>> 24) / 255.0F;
        int result = Math.max(abgr >>> 24, old >>> 24) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            int src = (abgr >> shift) & 0xFF;
            int dst = (old >> shift) & 0xFF;
            result |= ((int) (src * a + dst * (1.0F - a)) & 0xFF) << shift;
        }
        pixels[y * width + x] = result;
    }

    /** upload: there is no GPU here; nothing to send. */
    public void m_85040_(int level, int x, int y, boolean mipmap) {
    }

    public void close() {
    }
}
