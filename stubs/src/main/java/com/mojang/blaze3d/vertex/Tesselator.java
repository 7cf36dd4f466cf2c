// Stand-in for Minecraft's Tesselator (the host): one shared BufferBuilder; end() "draws" (counts) what was built.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    private int drawnVertices;

    /** getInstance. */
    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    /** end: draws the built vertices. */
    public void m_85914_() {
        drawnVertices += builder.vertexCount();
        builder.m_166779_(null, null);
    }

    /** getBuilder. */
    public BufferBuilder m_85915_() {
        return builder;
    }

    /** Vertices drawn since the last call (the client's frame statistics). */
    public int takeDrawnVertices() {
        int drawn = drawnVertices;
        drawnVertices = 0;
        return drawn;
    }
}
