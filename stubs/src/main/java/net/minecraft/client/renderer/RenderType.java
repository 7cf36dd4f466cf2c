// Stand-in for Minecraft's RenderType (the host): only the members this mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    protected RenderType() {
    }
    public static RenderType m_110458_(ResourceLocation p0) {
        return null;
    }
    public static RenderType m_110473_(ResourceLocation p0) {
        return null;
    }
    public static RenderType m_110488_(ResourceLocation p0) {
        return null;
    }
}
