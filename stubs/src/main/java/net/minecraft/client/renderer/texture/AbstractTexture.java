// Stand-in for Minecraft's AbstractTexture (the host): a texture with its (GL-style) id; loading is the subclass's.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.packs.resources.ResourceManager;

public abstract class AbstractTexture {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private int id = -1;

    public AbstractTexture() {
    }

    /** getId: the texture's id, handed out on first use. */
    public int m_117963_() {
        if (id == -1) {
            id = NEXT_ID.getAndIncrement();
        }
        return id;
    }

    /** load: reads the texture's data. */
    public abstract void m_6704_(ResourceManager manager) throws IOException;
}
