// Stand-in for Minecraft's VertexFormat (the host): names a vertex layout; there is no GL buffer to describe.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Mode {
        QUADS
    }
}
