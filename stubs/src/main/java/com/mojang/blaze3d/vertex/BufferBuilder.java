// Stand-in for Minecraft's BufferBuilder (the host): only the members this mod calls.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    protected BufferBuilder() {
    }
    public void m_166779_(VertexFormat.Mode p0, VertexFormat p1) {
    }
}
