// Stand-in for Minecraft's VoxelShape (the host): only the members this mod calls.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    protected VoxelShape() {
    }
    public boolean m_83281_() {
        return false;
    }
}
