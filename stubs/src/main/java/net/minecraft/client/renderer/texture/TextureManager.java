// Stand-in for Minecraft's TextureManager (the host): textures by id; an unregistered id is a PNG on the classpath
// (assets/<ns>/<path>), and a missing one is logged once (the game shows its missing-texture pattern).
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextureManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(TextureManager.class);
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    /** register: loads the texture now and keeps it under the id. */
    public void m_118495_(ResourceLocation id, AbstractTexture texture) {
        try {
            texture.m_6704_(ClasspathResourceManager.ASSETS);
        } catch (IOException e) {
            LOGGER.warn("Failed to load texture {}: {}", id, e.getMessage());
        }
        textures.put(id, texture);
    }

    /** getTexture: the registered texture, else the PNG of that id, loaded once. */
    public AbstractTexture m_118506_(ResourceLocation id) {
        AbstractTexture texture = textures.get(id);
        if (texture == null) {
            texture = new SimpleTexture(id);
            m_118495_(id, texture);
        }
        return texture;
    }

    /** A PNG read from the resources; when missing it holds nothing (the missing-texture pattern). */
    public static class SimpleTexture extends AbstractTexture {
        private final ResourceLocation location;
        private NativeImage image;

        public SimpleTexture(ResourceLocation location) {
            this.location = location;
        }

        @Override
        public void m_6704_(ResourceManager manager) throws IOException {
            Resource resource = manager.m_213713_(location).orElseThrow(() -> new IOException("Missing texture " + location));
            try (InputStream stream = resource.m_215507_()) {
                image = NativeImage.m_85058_(stream);
            }
        }
    }
}
