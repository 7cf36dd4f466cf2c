// Stand-in for Minecraft's AbstractTexture (the host): only the members this mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.server.packs.resources.ResourceManager;

import java.io.IOException;

public abstract class AbstractTexture {
    public AbstractTexture() {
    }
    public int m_117963_() {
        return 0;
    }
    public abstract void m_6704_(ResourceManager p0) throws IOException;
}
