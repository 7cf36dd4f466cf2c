// Stand-in for Minecraft's FluidState (the host): the fluid in a block; this host has no fluids, only the empty state.
package net.minecraft.world.level.material;

public class FluidState {
    /** Host-internal: the state of a block holding no fluid. */
    public static final FluidState EMPTY = new FluidState(true);

    private final boolean empty;

    protected FluidState(boolean empty) {
        this.empty = empty;
    }

    /** isEmpty — no fluid. */
    public boolean m_76178_() {
        return empty;
    }
}
