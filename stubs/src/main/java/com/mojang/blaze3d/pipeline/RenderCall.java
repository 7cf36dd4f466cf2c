// Stand-in for Minecraft's RenderCall (the host): only the members this mod calls.
package com.mojang.blaze3d.pipeline;

public interface RenderCall {
    void execute();
}
