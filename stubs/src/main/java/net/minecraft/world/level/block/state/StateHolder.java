// Stand-in for Minecraft's StateHolder (the host): only the members this mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

public class StateHolder<O, S> {
    protected StateHolder() {
    }
    public <T extends Comparable<T>,V extends T> S m_61124_(Property<T> p0, V p1) {
        return null;
    }
    public <T extends Comparable<T>> T m_61143_(Property<T> p0) {
        return null;
    }
}
