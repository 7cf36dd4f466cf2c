// Stand-in for Minecraft's DefaultVertexFormat (the host): only the members this mod calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85813_ = null;
    protected DefaultVertexFormat() {
    }
}
