// Stand-in for Minecraft's BufferBuilder (the host): takes vertices and counts them; nothing is uploaded (no GL).
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private int vertices;

    /** begin: starts a new batch of vertices. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.vertices = 0;
    }

    /** The vertices ended since the last begin. */
    public int vertexCount() {
        return vertices;
    }

    public VertexConsumer m_5483_(double x, double y, double z) {
        return this;
    }

    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return this;
    }

    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    public VertexConsumer m_86008_(int overlay) {
        return this;
    }

    public VertexConsumer m_85969_(int light) {
        return this;
    }

    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    public void m_5752_() {
        vertices++;
    }
}
