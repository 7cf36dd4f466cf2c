// Stand-in for Minecraft's FluidState (the host): only the members this mod calls.
package net.minecraft.world.level.material;

public class FluidState {
    protected FluidState() {
    }
    public boolean m_76178_() {
        return false;
    }
}
