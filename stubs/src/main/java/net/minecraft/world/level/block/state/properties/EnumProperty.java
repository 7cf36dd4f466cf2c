// Stand-in for Minecraft's EnumProperty (the host): a property over some constants of an enum.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Value names here are the lower-cased constant names, while Minecraft uses each constant's
 * getSerializedName.
 */
public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> valueClass, Collection<T> values) {
        super(name, valueClass);
        this.values = List.copyOf(values);
    }

    @Override
    public Collection<T> m_6908_() {
        return values;
    }

    @Override
    public String m_6940_(T value) {
        return value.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public Optional<T> m_6215_(String name) {
        for (T value : values) {
            if (m_6940_(value).equals(name)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }
}
