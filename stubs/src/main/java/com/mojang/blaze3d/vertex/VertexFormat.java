// Stand-in for Minecraft's VertexFormat (the host): only the members this mod calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    protected VertexFormat() {
    }

    public enum Mode {
        QUADS;

    }

}
