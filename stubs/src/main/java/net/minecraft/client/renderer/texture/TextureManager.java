// Stand-in for Minecraft's TextureManager (the host): only the members this mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    protected TextureManager() {
    }
    public void m_118495_(ResourceLocation p0, AbstractTexture p1) {
    }
}
