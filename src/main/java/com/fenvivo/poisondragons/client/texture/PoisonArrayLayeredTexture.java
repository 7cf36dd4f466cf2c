/*
 * Builds one texture by stacking a list of image resources: the first is read as the base and each
 * later one is written onto it pixel by pixel, so later entries win where they overlap. The result
 * is sent to the GPU on the render thread, either at once or by queuing a render call when the
 * work runs on another thread. Missing resources are logged. An empty list or a missing base stops
 * the work, while a missing layer is skipped and the rest are still applied.
 */
package com.fenvivo.poisondragons.client.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class PoisonArrayLayeredTexture extends AbstractTexture {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Order matters: index 0 is the base image and every later entry is painted onto it in list
     * order.
     */
    private final List<ResourceLocation> layers;

    public PoisonArrayLayeredTexture(List<ResourceLocation> layers) {
        this.layers = layers;
    }

    @Override
    public void m_6704_(@NotNull ResourceManager manager) {
        Iterator<ResourceLocation> iterator = layers.iterator();

        if (!iterator.hasNext()) {
            LOGGER.error("Cannot load empty Poison Dragon layered texture");
            return;
        }

        ResourceLocation baseLocation = iterator.next();
        Optional<Resource> baseResource = manager.m_213713_(baseLocation);
        if (baseResource.isEmpty()) {
            LOGGER.error("Couldn't load Poison Dragon layered texture base {}", baseLocation);
            return;
        }

        // The base stream closes at the end of this block, but the decoded image stays open and is
        // handed to the upload, which may run after this method returns.
        try (InputStream baseStream = baseResource.get().m_215507_()) {
            NativeImage image = NativeImage.m_85058_(baseStream);
            try {
                while (iterator.hasNext()) {
                    ResourceLocation layerLocation = iterator.next();
                    Optional<Resource> layerResource = manager.m_213713_(layerLocation);

                    if (layerResource.isEmpty()) {
                        LOGGER.error("Couldn't load Poison Dragon layered texture layer {}", layerLocation);
                        continue;
                    }

                    try (InputStream layerStream = layerResource.get().m_215507_();
                         NativeImage layer = NativeImage.m_85058_(layerStream)) {
                        // Only the overlap of the two images is copied. A 32x32 layer on a 64x64
                        // base touches just the top-left 32x32 pixels, and a 128x128 layer is cut
                        // down to the 64x64 base.
                        int width = Math.min(layer.m_84982_(), image.m_84982_());
                        int height = Math.min(layer.m_85084_(), image.m_85084_());
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < width; x++) {
                                image.m_166411_(x, y, layer.m_84985_(x, y));
                            }
                        }
                    }
                }
            } catch (IOException exception) {
                // A layer that fails to read leaves nothing to upload, so the base image is freed.
                image.close();
                throw exception;
            }

            // GPU calls have to run on the render thread. Off that thread the upload is queued
            // instead, and the lambda keeps the image alive until the queued call runs.
            if (!RenderSystem.isOnRenderThreadOrInit()) {
                RenderSystem.recordRenderCall(() -> loadImage(image));
            } else {
                loadImage(image);
            }
        } catch (IOException exception) {
            LOGGER.error("Couldn't load Poison Dragon layered texture", exception);
        }
    }

    private void loadImage(NativeImage image) {
        // GPU storage is sized from the composited image's own width and height before m_85040_
        // sends the pixels.
        TextureUtil.prepareImage(this.m_117963_(), image.m_84982_(), image.m_85084_());
        image.m_85040_(0, 0, 0, true);
    }
}
