// Stand-in for Minecraft's DefaultVertexFormat (the host): the vertex layouts used.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** PARTICLE: position, uv, color, light. */
    public static final VertexFormat f_85813_ = new VertexFormat("particle");

    private DefaultVertexFormat() {
    }
}
