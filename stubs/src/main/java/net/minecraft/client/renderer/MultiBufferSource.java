// Stand-in for Minecraft's MultiBufferSource (the host): a vertex buffer per render type.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;

public interface MultiBufferSource {
    /** getBuffer. */
    VertexConsumer m_6299_(RenderType type);

    /** The frame's buffers: asking for a type binds its texture; endBatch counts what each took. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> {
                Minecraft.m_91087_().m_91097_().m_118506_(t.texture());
                BufferBuilder builder = new BufferBuilder();
                builder.m_166779_(null, null);
                return builder;
            });
        }

        /** endBatch: draws every buffer; the vertices each render type took are added to the map. */
        public void m_109911_(Map<String, Integer> drawn) {
            buffers.forEach((type, builder) -> drawn.merge(type.toString(), builder.vertexCount(), Integer::sum));
            buffers.clear();
        }
    }
}
