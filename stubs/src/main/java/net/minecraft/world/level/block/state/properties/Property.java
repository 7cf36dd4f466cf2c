// Stand-in for Minecraft's Property (the host): a named block-state property with a fixed set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    /** getName — the property's name as written in a state string, e.g. "layers". */
    public String m_61708_() {
        return name;
    }

    /** getValueClass */
    public Class<T> m_61709_() {
        return valueClass;
    }

    /** getPossibleValues, in order. */
    public abstract Collection<T> m_6908_();

    /** getName(value) — the value as written in a state string. */
    public abstract String m_6940_(T value);

    /** getValue(name) — the value written as name, if it is one of this property's values. */
    public abstract Optional<T> m_6215_(String name);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + ", values=" + m_6908_() + "}";
    }
}
