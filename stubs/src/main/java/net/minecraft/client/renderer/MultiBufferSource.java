// Stand-in for Minecraft's MultiBufferSource (the host): only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    default VertexConsumer m_6299_(RenderType p0) {
        return null;
    }
}
