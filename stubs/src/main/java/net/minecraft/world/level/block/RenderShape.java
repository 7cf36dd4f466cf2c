// Stand-in for Minecraft's RenderShape (the host): how the client draws a block.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    MODEL
}
