// Stand-in for Minecraft's RenderSystem (the host): only the members this mod calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderCall;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    protected RenderSystem() {
    }
    public static boolean isOnRenderThreadOrInit() {
        return false;
    }
    public static void recordRenderCall(RenderCall p0) {
    }
    public static void setShaderTexture(int p0, ResourceLocation p1) {
    }
}
