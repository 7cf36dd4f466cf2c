// Stand-in for Minecraft's StructureManager (the host): only the members this mod calls.
package net.minecraft.world.level;

public class StructureManager {
    protected StructureManager() {
    }
}
