// Stand-in for Minecraft's EntityBlock (the host): only the members this mod calls.
package net.minecraft.world.level.block;

public interface EntityBlock {
}
